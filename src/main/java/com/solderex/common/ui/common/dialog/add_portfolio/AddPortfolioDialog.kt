/*
 * Asks the user for a portfolio name in an AlertDialog and hands a trimmed, non-empty name to
 * AddPortfolioViewModel for saving. onCreateDialog prefills the text field and wraps the inherited
 * binding root in the dialog. onStart schedules the keyboard to open on that field, and the OK
 * handler checks the name before saving. Cancel and a successful save dismiss the dialog; an empty
 * name only shows a toast.
 */
package com.solderex.common.ui.common.dialog.add_portfolio

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.solderex.common.R
import com.solderex.common.databinding.DialogNameBinding
import dagger.hilt.android.AndroidEntryPoint
import app.calendar2.KeyboardUtils

@AndroidEntryPoint
class AddPortfolioDialog : Hilt_AddPortfolioDialog<DialogNameBinding>() {

    companion object {
        fun create(): AddPortfolioDialog {
            return AddPortfolioDialog()
        }

        fun newInstance(): AddPortfolioDialog = create()
    }

    override val bindingInflater: (LayoutInflater) -> DialogNameBinding
        get() = DialogNameBinding::inflate

    override val fragmentClass: Class<out AddPortfolioDialog>
        get() = AddPortfolioDialog::class.java

    private val viewModel: AddPortfolioViewModel by viewModels()

    private fun onPositiveClick(dialog: DialogInterface, which: Int) {
        // Trimming makes a name made only of spaces count as empty, so "   " takes the else branch
        // and nothing is saved.
        binding.tvEdit.text.toString().trim().also {
            if (it.isNotEmpty()) {
                viewModel.addPortfolio(it)
                Toast.makeText(
                    context,
                    R.string.portfolio_created_msg,
                    Toast.LENGTH_SHORT
                ).show()
                dialog.dismiss()
            } else {
                Toast.makeText(
                    context,
                    R.string.portfolio_name_empty_msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showKeyboard() {
        KeyboardUtils.showKeyboard(dialog?.findViewById<View>(R.id.tv_edit))
    }

    override fun onStart() {
        super.onStart()
        // Handler() binds to the current thread's looper, so showKeyboard runs on the UI thread
        // 200 ms after each onStart.
        Handler().postDelayed({ showKeyboard() }, 200)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding.tvEdit.apply {
            // The cursor is placed at the end of the prefilled name. The 20-character filter is
            // set only after setText, so it limits later edits but not the default text.
            setText(getString(R.string.portfolio_name))
            setSelection(text.length)
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        }

        return AlertDialog.Builder(context!!)
            .setTitle(R.string.portfolio_name)
            .setView(binding.root)
            .setPositiveButton(R.string.ok) { dialog, which -> onPositiveClick(dialog, which) }
            .setNegativeButton(R.string.cancel) { dialog, which -> onNegativeClick(dialog, which) }
            .create()
    }
}
