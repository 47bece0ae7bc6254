/*
 * Shows a stock's icon choices as a five-column grid in an alert dialog and saves the user's pick
 * through StockIconViewModel. newInstance puts the stock into the fragment arguments under
 * "ARG_STOCK", where the view model reads it back. onCreateDialog turns the view model's icon
 * strings into clickable items with this dialog as their listener. Tapping an icon and tapping the
 * clear button both call updateIcon, show the same toast and close the dialog.
 */
package com.solderex.common.ui.common.dialog.stock_icon

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.solderex.common.ui.common.dialog.stock_icon.Hilt_StockIconDialog as BaseDialogFragment
import app.binding.RecyclerFrameBinding as DialogStockIconBinding
import com.solderex.common.model.Stock
import dagger.hilt.android.AndroidEntryPoint
import app.ui.item.IconListItem
import com.solderex.common.R
import app.ui.ItemAdapter

@AndroidEntryPoint
class StockIconDialog : BaseDialogFragment<DialogStockIconBinding>(), IconListItem.OnIconClickListener {

    private val viewModel: StockIconViewModel by viewModels()

    override val fragmentClass: Class<out StockIconDialog>
        get() = StockIconDialog::class.java

    /**
     * Wraps each icon string in one item, in the array's order, and sets this dialog as its click
     * listener so onIconClick receives the tapped item. An empty array gives an empty grid.
     */
    private fun createItems(icons: Array<String>): List<IconListItem> {
        val iconItems = ArrayList<IconListItem>()
        for (icon in icons) {
            val iconListItem = IconListItem(icon)
            iconListItem.listener = this
            iconItems.add(iconListItem)
        }
        return iconItems
    }

    override val bindingInflater: (LayoutInflater) -> DialogStockIconBinding get() = DialogStockIconBinding::inflate

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With five columns, twelve icons fill two full rows and two cells of a third.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
        val iconItems = createItems(viewModel.getIcons())
        val iconAdapter = ItemAdapter(iconItems)
        with(iconAdapter) { attachRecyclerView(binding.recyclerView) }

        // The positive button clears the icon by passing null to updateIcon; there is no confirm
        // button because a tap on an icon saves at once.
        return AlertDialog.Builder(context!!)
            .setTitle(R.string.icon)
            .setView(binding.root)
            .setPositiveButton(R.string.clear_icon) { dialog, _ ->
                viewModel.updateIcon(null)
                Toast.makeText(context, R.string.icon_updated, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        /**
         * The "ARG_STOCK" key must match the one StockIconViewModel reads from its
         * SavedStateHandle, which Hilt's viewModels() fills from these arguments.
         */
        fun newInstance(stock: Stock): StockIconDialog {
            val args = Bundle()
            args.putParcelable("ARG_STOCK", stock)
            val fragment = StockIconDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Called from an item's listener; it saves that item's icon string, then dismisses the
     * fragment itself, since no DialogInterface is at hand here.
     */
    override fun onIconClick(item: IconListItem) {
        viewModel.updateIcon(item.icon)
        Toast.makeText(context, R.string.icon_updated, Toast.LENGTH_SHORT).show()
        dismiss()
    }
}
