/*
 * Asks the user to confirm deleting one portfolio and, on OK, deletes it through
 * DeletePortfolioViewModel and shows a toast. The portfolio travels in the arguments under
 * ARG_PORTFOLIO. The view model reads it from its SavedStateHandle, which Hilt's viewModels()
 * fills from those arguments, so the dialog has to be created through newInstance.
 */
package com.solderex.common.ui.common.dialog.delete_portfolio

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.solderex.common.base.activity.StubViewBinding
import app.calendar2.SpanUtils
import com.solderex.common.R.string as StringRes
import com.solderex.common.model.Portfolio
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeletePortfolioDialog : Hilt_DeletePortfolioDialog<StubViewBinding>() {

    companion object {
        fun newInstance(portfolio: Portfolio): DeletePortfolioDialog {
            val bundle: Bundle = Bundle()
            bundle.putParcelable("ARG_PORTFOLIO", portfolio)
            val deletePortfolioDialog = DeletePortfolioDialog()
            deletePortfolioDialog.arguments = bundle
            return deletePortfolioDialog
        }
    }

    override val bindingInflater: (LayoutInflater) -> StubViewBinding get() {
        return StubViewBinding::inflate
    }

    override val fragmentClass: Class<out DeletePortfolioDialog> = DeletePortfolioDialog::class.java

    /**
     * The view model is created lazily on first access, which here is while the title is built.
     */
    private val viewModel: DeletePortfolioViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title joins the delete string, " : " and the portfolio name, and Cancel has no
        // listener, so it only closes the dialog.
        return AlertDialog.Builder(context!!)
            .setTitle(getString(StringRes.delete) + " : " + viewModel.portfolio.name)
            .setMessage(SpanUtils.styleResource(context!!, StringRes.delete_portfolio_message))
            .setPositiveButton(android.R.string.ok) { dialogInterface: DialogInterface, _: Int ->
                onDeleteConfirmed(this@DeletePortfolioDialog, dialogInterface)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun onDeleteConfirmed(
        deletePortfolioDialogFragment: DeletePortfolioDialog,
        dialogInterface: DialogInterface
    ) {
        // The delete call runs first, on the thread handling the click, before the toast is shown
        // and the dialog is dismissed.
        deletePortfolioDialogFragment.viewModel.deletePortfolio()
        Toast.makeText(deletePortfolioDialogFragment.context, StringRes.portfolio_deleted, Toast.LENGTH_SHORT).show()
        dialogInterface.dismiss()
    }
}
