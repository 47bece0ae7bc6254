/*
 * Shows a list of stocks in an alert dialog and reports the user's picks through the view model.
 * newInstance puts the title, stock array and multi-add flag into the arguments, and onCreate
 * reads the title and flag back. The view model gets the stock list through its saved state.
 * onCreateDialog wires the recycler view and observes that list, and each change is diffed into
 * the adapter. Tapping a row posts that single stock. In multi-add mode the row is removed and the
 * dialog stays open, and "add all" posts whatever is left. Otherwise the tap closes the dialog.
 */
package com.solderex.common.ui.common.dialog.search_stock

import app.ui.ItemAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProgressListBinding as DialogSearchBinding
import com.solderex.common.model.Stock
import searchstock.StockListItem as DialogSearchStockListItem
import searchstock.StockDiffCallback
import dagger.hilt.android.AndroidEntryPoint
import com.solderex.common.R.string as StringRes

@AndroidEntryPoint
class SearchStockDialog : Hilt_SearchStockDialog<DialogSearchBinding>(), DialogSearchStockListItem.OnItemClickListener {

    /**
     * The saved state handle of a viewModels()-scoped Hilt view model starts from this fragment's
     * arguments, which is how "ARG_STOCKS" reaches it.
     */
    private val viewModel: SearchStockViewModel by viewModels()
    private lateinit var adapter: ItemAdapter

    private lateinit var title: String
    private var enableMultiAdd: Boolean = false

    override val fragmentClass get() = SearchStockDialog::class.java
    override val bindingInflater: (LayoutInflater) -> DialogSearchBinding get() = DialogSearchBinding::inflate

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Throws if the dialog has no arguments or no title, so it must be built through
        // newInstance.
        title = requireNotNull(arguments?.getString("ARG_TITLE"))
        // A missing flag key reads as false, so only missing arguments make this throw.
        enableMultiAdd = requireNotNull(arguments?.getBoolean("ARG_ENABLE_MULTI_ADD"))
    }

    /**
     * The stock is always posted first. The only thing the mode decides is whether the row leaves
     * the list or the whole dialog closes.
     */
    override fun onItemClick(item: DialogSearchStockListItem) {
        viewModel.selectStock(item.stock)
        Toast.makeText(context, StringRes.stockAdded, Toast.LENGTH_SHORT).show()
        if (enableMultiAdd) {
            viewModel.removeStock(item.stock)
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            // The adapter must exist before the observer below fires, because updateAdapter diffs
            // against adapter.items.
            adapter = ItemAdapter(emptyList())
            adapter.attachRecyclerView(recyclerView)
        }

        viewModel.stocks.observe(this) { submitStocks(it) }

        // Requires the fragment to be attached, since context is forced non-null here.
        val builder = AlertDialog.Builder(context!!)
                .setTitle(title)
                .setView(binding.root)
                .setNegativeButton(if (enableMultiAdd) StringRes.done else StringRes.cancel) { di, i -> dismissDialog(di, i) }

        // Only multi-add mode gets the positive button that posts the remaining list.
        if (enableMultiAdd) {
            builder.setPositiveButton(StringRes.addAll) { di, i -> onConfirmClick(di, i) }
        }

        return builder.create()
    }

    private fun submitStocks(stocks: List<Stock>?) {
        updateAdapter(createItems(stocks))
    }

    /**
     * A null list produces an empty adapter. Each item gets this dialog as its click listener.
     */
    private fun createItems(stocks: List<Stock>?): List<DialogSearchStockListItem> =
            stocks?.map {
                DialogSearchStockListItem(it).also { item ->
                    item.setListener(this)
                }
            } ?: emptyList()

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun onConfirmClick(di: DialogInterface, i: Int) {
        viewModel.submitSelection()
        di.dismiss()
        Toast.makeText(context, StringRes.stockAdded, Toast.LENGTH_SHORT).show()
    }

    private fun updateAdapter(items: List<DialogSearchStockListItem>) {
        // The diff is computed against the old items before setItemsQuietly replaces them, and the
        // dispatch then animates only the rows that changed.
        val result = DiffUtil.calculateDiff(StockDiffCallback(adapter.items as List<DialogSearchStockListItem>, items))
        adapter.setItemsQuietly(items)
        result.dispatchUpdatesTo(adapter)
    }

    companion object {
        /**
         * These keys must match those read in onCreate and by the view model.
         */
        fun newInstance(title: String, stocks: Array<Stock>, enableMultiAdd: Boolean = false): SearchStockDialog {
            val args = Bundle()
            args.putString("ARG_TITLE", title)
            args.putParcelableArrayList("ARG_STOCKS", ArrayList(stocks.toList()))
            args.putBoolean("ARG_ENABLE_MULTI_ADD", enableMultiAdd)

            val dialog = SearchStockDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
