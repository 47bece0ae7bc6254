/*
 * Pops up a per-stock action menu whose rows open the icon, name, move and copy dialogs, with an
 * extra red delete row outside ManagePortfoliosActivity. buildMenu chooses the row labels and the
 * click handler together, based on the hosting activity. Each handler maps a row index to an
 * action, opens any follow-up dialog with the stock from StockMenuViewModel, and then dismisses
 * the menu. The stock reaches the view model through the "ARG_STOCK" argument set by newInstance.
 */
package com.solderex.common.ui.common.dialog.stock_menu

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.solderex.common.ui.common.dialog.stock_menu.Hilt_StockMenuDialog as BaseDialogFragment
import com.solderex.common.base.activity.StubViewBinding
import com.solderex.common.model.Stock
import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog
import com.solderex.common.ui.common.dialog.stock_icon.StockIconDialog
import com.solderex.common.ui.common.dialog.stock_name.StockNameDialog
import com.solderex.common.ui.manage_portfolios.ManagePortfoliosActivity
import common.getColor
import dagger.hilt.android.AndroidEntryPoint
import com.solderex.common.R

@AndroidEntryPoint
class StockMenuDialog : BaseDialogFragment<StubViewBinding>() {

    private val viewModel: StockMenuViewModel by viewModels()

    override val fragmentClass: Class<out StockMenuDialog>
        get() = StockMenuDialog::class.java

    override val bindingInflater: (LayoutInflater) -> StubViewBinding get() = StubViewBinding::inflate

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return buildMenu()
    }

    private fun buildMenu(): AlertDialog {
        // The host activity decides both the rows and the handler that reads them. Change the two
        // together, because the handler's positions are indices into the chosen array.
        val isManagePortfoliosActivity = activity is ManagePortfoliosActivity
        val menuItems: Array<CharSequence>
        val listener: DialogInterface.OnClickListener

        if (isManagePortfoliosActivity) {
            menuItems = arrayOf(getString(R.string.icon), getString(R.string.name),
                getString(R.string.move), getString(R.string.copy))
            listener = DialogInterface.OnClickListener { dialog, which -> onFirstMenuSelect(dialog, which) }
        } else {
            // The span runs from 0 to the label's length, so the whole word takes the negative
            // colour.
            val delete = SpannableString(getString(R.string.delete))
            delete.setSpan(ForegroundColorSpan(getColor(requireContext(), R.color.negative)), 0, delete.length, 0)

            menuItems = arrayOf(getString(R.string.icon), getString(R.string.name),
                getString(R.string.move), getString(R.string.copy), delete)
            // Example: outside ManagePortfoliosActivity, a tap on the fifth row gives which = 4,
            // and onManageMenuSelect treats that as delete.
            listener = DialogInterface.OnClickListener { dialog, which -> onManageMenuSelect(dialog, which) }
        }

        return AlertDialog.Builder(context!!).setItems(menuItems, listener).create()
    }

    /**
     * Handles the four-row menu used in ManagePortfoliosActivity. Positions 0 to 3 follow the
     * order of menuItems, and any other position only dismisses.
     */
    private fun onFirstMenuSelect(dialog: DialogInterface, pos: Int) {
        when (pos) {
            0 -> { // Stock Icon
                val fragment = StockIconDialog.newInstance(viewModel.getStock())
                // Shown on parentFragmentManager so the new dialog does not belong to this menu's
                // child fragment manager, which is torn down when the menu is dismissed below.
                fragment.showWithTag(parentFragmentManager, StockIconDialog::class.java.simpleName)
            }
            1 -> { // Stock Name
                val fragment = StockNameDialog.newInstance(viewModel.getStock())
                fragment.showWithTag(parentFragmentManager, StockNameDialog::class.java.simpleName)
            }
            2 -> { // Move to...
                // Move and copy both open AddStockDialog and differ only in the mode passed.
                val fragment = AddStockDialog.newInstance(viewModel.getStock(), AddStockDialog.Mode.MOVE)
                fragment.showWithTag(parentFragmentManager, AddStockDialog::class.java.simpleName)
            }
            3 -> { // Copy to...
                val fragment = AddStockDialog.newInstance(viewModel.getStock(), AddStockDialog.Mode.COPY)
                fragment.showWithTag(parentFragmentManager, AddStockDialog::class.java.simpleName)
            }
        }
        dialog.dismiss()
    }

    /**
     * Handles the five-row menu. Positions 0 to 3 match onFirstMenuSelect, and 4 is the delete row
     * that buildMenu appends last.
     */
    private fun onManageMenuSelect(dialog: DialogInterface, pos: Int) {
        when (pos) {
            0 -> { // Stock Icon
                val fragment = StockIconDialog.newInstance(viewModel.getStock())
                fragment.showWithTag(parentFragmentManager, StockIconDialog::class.java.simpleName)
            }
            1 -> { // Stock Name
                val fragment = StockNameDialog.newInstance(viewModel.getStock())
                fragment.showWithTag(parentFragmentManager, StockNameDialog::class.java.simpleName)
            }
            2 -> { // Move to...
                val fragment = AddStockDialog.newInstance(viewModel.getStock(), AddStockDialog.Mode.MOVE)
                fragment.showWithTag(parentFragmentManager, AddStockDialog::class.java.simpleName)
            }
            3 -> { // Copy to...
                val fragment = AddStockDialog.newInstance(viewModel.getStock(), AddStockDialog.Mode.COPY)
                fragment.showWithTag(parentFragmentManager, AddStockDialog::class.java.simpleName)
            }
            4 -> { // Delete
                // updateStock deletes the stock through stockDao before the toast reports it.
                viewModel.updateStock()
                Toast.makeText(context, R.string.stock_deleted, Toast.LENGTH_SHORT).show()
            }
        }
        // Runs after every branch, including a position that matches no case.
        dialog.dismiss()
    }

    companion object {
        /**
         * This is the same "ARG_STOCK" key that StockMenuViewModel reads. The stock is later
         * passed to each follow-up dialog's own newInstance.
         */
        fun newInstance(stock: Stock): StockMenuDialog {
            val args = Bundle()
            args.putParcelable("ARG_STOCK", stock)
            val fragment = StockMenuDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
