/*
 * Shows a one-button alert on an activity, with a styled message built from a string resource and
 * a button that only closes the dialog.
 */
package app.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.base.BaseViewBindingActivity
import app.calendar2.SpanUtils
import com.solderex.common.R.string as StringRes

class MessageDialogHelper {

    /**
     * Matches the DialogInterface.OnClickListener shape so it can be passed as a method reference;
     * the button index is ignored.
     */
    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    fun showAlert(activity: BaseViewBindingActivity<*>) {
        val message = SpanUtils.instance.styleResource(activity, StringRes.alertDialogMessage)
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(StringRes.alertDialogTitle))
            .setMessage(message)
            .setPositiveButton(StringRes.alertDialogButton, ::dismissDialog)
            .show()
    }
}
