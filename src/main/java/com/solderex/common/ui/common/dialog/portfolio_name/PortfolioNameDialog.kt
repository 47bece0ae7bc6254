/*
 * Lets the user rename a portfolio in a dialog with one text field. newInstance puts the Portfolio
 * in the arguments under ARG_PORTFOLIO, and PortfolioNameViewModel reads it from its
 * SavedStateHandle under that same key. The field is prefilled from the view model's portfolio.
 * Save trims the input, rejects an empty name with a toast, and calls renamePortfolio only when
 * the name actually changed. onResume brings up the keyboard shortly after the dialog appears.
 */
package com.solderex.common.ui.common.dialog.portfolio_name

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.solderex.common.model.Portfolio
import dagger.hilt.android.AndroidEntryPoint
import app.binding.EditTextBinding
import com.solderex.common.R
import app.calendar2.KeyboardUtils

@AndroidEntryPoint
class PortfolioNameDialog : Hilt_PortfolioNameDialog<EditTextBinding>() {

    companion object {
        private const val ARG_PORTFOLIO = "ARG_PORTFOLIO"

        fun newInstance(portfolio: Portfolio): PortfolioNameDialog {
            val args = Bundle().apply {
                putParcelable(ARG_PORTFOLIO, portfolio)
            }
            return PortfolioNameDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * Scoped to this fragment, so the portfolio copy it holds lives as long as the dialog
     * fragment.
     */
    private val viewModel by viewModels<PortfolioNameViewModel>()

    override val bindingInflater: (LayoutInflater) -> EditTextBinding
        get() = PortfolioNameDialogInflater

    override val fragmentClass: Class<PortfolioNameDialog>
        get() = PortfolioNameDialog::class.java

    override fun onResume() {
        super.onResume()
        val handler = Handler()
        // The call runs 200 ms later so the dialog's edit_text_view can be found. If findViewById
        // finds nothing, null is passed to showKeyboard.
        handler.postDelayed({ KeyboardUtils.showKeyboard(dialog?.findViewById<View>(R.id.edit_text_view)) }, 200)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding.editText.setText(viewModel.portfolio.name)
        // Puts the cursor after the prefilled name.
        binding.editText.setSelection(binding.editText.length())
        // Assigning filters replaces any filters set in the layout, leaving only a 20-character
        // limit.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(20))
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.name)
        builder.setView(binding.root)
        builder.setPositiveButton(R.string.save) { di, _ ->
            val name = binding.editText.text.toString().trim()
            // The input is trimmed first, so "  " becomes empty and triggers the name_is_empty
            // toast.
            if (name.isNotEmpty()) {
                // An unchanged name skips the write but still shows the success toast.
                if (name != viewModel.portfolio.name) {
                    viewModel.renamePortfolio(name)
                }
                Toast.makeText(context, R.string.success, Toast.LENGTH_SHORT).show()
                di.dismiss()
            } else {
                Toast.makeText(context, R.string.name_is_empty, Toast.LENGTH_SHORT).show()
            }
        }
        builder.setNegativeButton(R.string.cancel) { di, _ -> di.dismiss() }
        return builder.create()
    }
}
