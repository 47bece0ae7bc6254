/*
 * Focuses the view and then asks the input method service to show the soft keyboard for it.
 * Returns the service's answer, or null when no view is given.
 */
package app.calendar2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    fun showKeyboard(view: View?): Boolean? =
        if (view != null) {
            view.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else null
}
