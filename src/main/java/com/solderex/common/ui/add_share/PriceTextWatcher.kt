package com.solderex.common.ui.add_share

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class PriceTextWatcher(private val layout: TextInputLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Any edit turns error display off, but only when isErrorEnabled reports true. The other callbacks do
        // nothing.
        if (layout.isErrorEnabled) layout.isErrorEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {}

}
