/*
 * Shows every portfolio name as a pick list and, when one is chosen, adds, copies or moves a stock
 * into that portfolio according to Mode. newInstance stores the stock and the mode's ordinal in
 * the arguments. onCreate reads the mode back, and AddStockViewModel reads the stock from the same
 * ARG_STOCK key. onCreateDialog reads mode, so it relies on onCreate having run first.
 */
package com.solderex.common.ui.common.dialog.add_stock

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.solderex.common.R
import com.solderex.common.base.activity.StubViewBinding
import com.solderex.common.model.Stock
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddStockDialog : Hilt_AddStockDialog<StubViewBinding>() {

    companion object {
        private const val ARG_STOCK = "ARG_STOCK"
        private const val ARG_MODE = "ARG_MODE"

        fun newInstance(stock: Stock, mode: Mode): AddStockDialog {
            val args = Bundle()
            args.putParcelable(ARG_STOCK, stock)
            // Only the ordinal is stored, so reordering the Mode constants changes which mode
            // saved arguments map to.
            args.putInt(ARG_MODE, mode.ordinal)
            return AddStockDialog().apply {
                arguments = args
            }
        }

        fun create(stock: Stock, mode: Mode): AddStockDialog = newInstance(stock, mode)
    }

    override val bindingInflater: (LayoutInflater) -> StubViewBinding
        get() = StubViewBinding::inflate

    override val fragmentClass: Class<out AddStockDialog>
        get() = AddStockDialog::class.java

    private lateinit var mode: Mode

    private val viewModel: AddStockViewModel by viewModels()

    private fun onItemSelected(dialog: DialogInterface, which: Int) {
        when (mode) {
            // which is the tapped row index. It matches viewModel.portfolios because the item
            // array is mapped from that list in the same order.
            Mode.ADD, Mode.COPY -> viewModel.addStock(which)
            Mode.MOVE -> viewModel.moveStock(which)
        }
        Toast.makeText(context, mode.labelRes, Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val array = viewModel.portfolios.map { it.name }

        return AlertDialog.Builder(context!!)
            .setTitle(mode.titleRes)
            .setItems(array.toTypedArray()) { dialog, which -> onItemSelected(dialog, which) }
            .setNegativeButton(R.string.cancel) { dialog, which -> onNegativeClick(dialog, which) }
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments!! throws if the dialog was built without newInstance.
        mode = Mode.values()[arguments!!.getInt(ARG_MODE)]
    }

    /**
     * titleRes titles the dialog, and labelRes is the toast shown after the action.
     */
    enum class Mode(@StringRes val titleRes: Int, @StringRes val labelRes: Int) {
        ADD(R.string.add_stock, R.string.stock_added_msg),
        COPY(R.string.copy_to_portfolio, R.string.stock_copied_msg),
        MOVE(R.string.move_to_portfolio, R.string.stock_moved_msg)
    }
}
