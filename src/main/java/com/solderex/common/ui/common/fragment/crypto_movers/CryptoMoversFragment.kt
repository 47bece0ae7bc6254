/*
 * Shows a pull-to-refresh list of crypto movers, built from the stocks and loading state that
 * CryptoMoversViewModel publishes. onCreate registers the view model as an observer of the
 * fragment's own lifecycle. onViewCreated builds the swipe-refresh controller and recycler
 * adapter, then subscribes to the LiveData. Each stocks emission rebuilds the whole row list: one
 * row per stock, plus an optional header at the top and a "more" row at the end, chosen by the
 * fragment arguments. Row and header callbacks come back here to open dialogs, navigate, or ask
 * the view model to refresh or switch mode.
 */
package com.solderex.common.ui.common.fragment.crypto_movers

import app.adapter.TypedItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solderex.common.R
import com.solderex.common.ui.common.fragment.crypto_movers.Hilt_CryptoMoversFragment as ViewBindingFragment
import com.solderex.common.databinding.FragmentStocksBinding
import com.solderex.common.model.Stock
import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.item.HeaderListItem
import app.ui.item.MoreListItem
import app.ui.item.StockListItem
import screens.Destination
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import java.util.Locale

@AndroidEntryPoint
class CryptoMoversFragment : ViewBindingFragment<FragmentStocksBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    StockListItem.StockListener {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStocksBinding
        get() = FragmentStocksBinding::inflate
    override val bindingClass: Class<CryptoMoversFragment>
        get() = CryptoMoversFragment::class.java
    override val titleRes: Int
        get() = R.string.crypto_movers

    private lateinit var title: String

    val viewModel by viewModels<CryptoMoversViewModel>()
    private lateinit var adapter: ItemAdapter
    private lateinit var swipeRefreshManager: SwipeRefreshController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(titleRes)
        // This follows the fragment's lifecycle, not the view's, so the view model keeps getting
        // events while the view is torn down and rebuilt.
        lifecycle.addObserver(viewModel)
    }

    /**
     * The observers use the lateinit adapter and swipeRefreshManager, so setupSwipeRefresh must
     * run before observeViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupSwipeRefresh()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            setRefreshing(loading ?: false)
        }
        viewModel.stocks.observe(viewLifecycleOwner) {
            updateItems(createItems(it))
        }
    }

    /**
     * A null list gives an empty result, with no header and no more row. With 3 stocks and both
     * flags set, the result has 5 items: the header at index 0, three stock rows, and the more
     * row.
     */
    private fun createItems(stocks: List<Stock>?): List<TypedItem> {
        val items = ArrayList<TypedItem>()
        if (stocks == null) {
            return items
        }
        for (stock in stocks) {
            val item = StockListItem(stock, fields = viewModel.fields)
            item.listener = this
            items.add(item)
        }
        // Add header
        if (requireArguments().getBoolean("ARG_DISPLAY_HEADER")) {
            // The header is inserted after the stock rows are built, so it is placed at index 0 by
            // shifting them down.
            items.add(0, createHeaderListItem())
        }
        // Add more item
        if (requireArguments().getBoolean("ARG_DISPLAY_MORE")
            && stocks.isNotEmpty()
        ) {
            items.add(MoreListItem(::onClickMore))
        }
        return items
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            swipeRefreshManager.showRefreshing()
        } else {
            swipeRefreshManager.hideRefreshing()
        }
    }

    private fun updateItems(items: List<TypedItem>) {
        adapter.setItems(items)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The adapter starts empty and is filled by the first stocks emission.
        adapter = ItemAdapter(ArrayList())
        adapter.attachTo(binding.recyclerView)
    }

    private fun setupSwipeRefresh() {
        // Passing this as the listener routes pull-to-refresh gestures into onRefresh.
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        setupRecyclerView()
    }

    override fun onRefresh() {
        // The spinner is not shown here; it follows the loading LiveData.
        viewModel.postRefresh()
    }

    override fun onStockOpened(stock: Stock) {
        // Do nothing
    }

    override fun onStockIconClicked(stock: Stock) {
        // The tapped stock is ignored, so the toggle applies to the whole list.
        viewModel.toggleDisplayMode()
    }

    override fun onStockClicked(stock: Stock) {
        val bundle = Bundle().apply { putParcelable("EXTRA_STOCK", stock) }
        navigator.open(Destination.DETAILS, bundle)
    }

    override fun onStockLongPressed(stock: Stock) {
        // The dialog is shown on the activity's fragment manager, so it is not tied to this
        // fragment's child manager.
        AddStockDialog.newInstance(stock, AddStockDialog.Mode.ADD)
            .show(requireActivity().supportFragmentManager, AddStockDialog::class.java.simpleName)
    }

    private fun createHeaderListItem(): HeaderListItem {
        // Without a currency logo, fall back to the flag image of the currency code
        return (viewModel.currency?.logo
            ?: "https://appdata.example/app-data/currency/flag/symbol/%s.png"
                .format(viewModel.currencyCode.lowercase(Locale.ROOT))).let { logo ->
            HeaderListItem(
                title = viewModel.currencyCode,
                imageUrl = logo,
                action = ::onClickCurrency,
                menuTitle = getString(viewModel.range.nameRes),
                menuIcon = R.drawable.ic_arrow_down,
                menuAction = ::onClickMenu,
                menuIconRes = R.drawable.ic_menu
            )
        }
    }

    private fun onClickCurrency() {
        SearchCryptoDialog.newInstance()
            .show(requireParentFragment().childFragmentManager, viewModel.key)
    }

    private fun onClickMenu() {
        ItemChooserDialog.newInstance(
            title = getString(R.string.range),
            items = viewModel.ranges
                .map { getString(it.nameRes) }.toTypedArray<CharSequence>(),
            selectedIndex = viewModel.ranges.indexOfFirst { it == viewModel.range }
        ).show(requireActivity().supportFragmentManager, viewModel.key)
    }

    /**
     * The opened screen shows up to 250 rows for the same movers, with no header and no more row,
     * so it cannot open a further screener from its own list.
     */
    private fun onClickMore() {
        navigator.open(Destination.CRYPTOS_SCREENER, Bundle().apply {
            putInt("ARG_LIMIT", 250)
            putBoolean("ARG_DISPLAY_HEADER", false)
            putBoolean("ARG_DISPLAY_MORE", false)
            putBoolean("ARG_DISPLAY_EXTRA_FIELDS", true)
            putBoolean("ARG_SAVE_SETTINGS", false)
            putInt("ARG_MOVERS", viewModel.movers.ordinal)
        })
    }

    companion object {
        /**
         * Movers is stored by its ordinal, so it is read back by its position in the enum.
         */
        fun newInstance(
            limit: Int = 50,
            displayHeader: Boolean = true,
            displayMore: Boolean = true,
            displayExtraFields: Boolean = false,
            saveSettings: Boolean = true,
            movers: CryptoMoversViewModel.Movers = CryptoMoversViewModel.Movers.GAINERS
        ): CryptoMoversFragment {
            return CryptoMoversFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARG_LIMIT", limit)
                    putBoolean("ARG_DISPLAY_HEADER", displayHeader)
                    putBoolean("ARG_DISPLAY_MORE", displayMore)
                    putBoolean("ARG_DISPLAY_EXTRA_FIELDS", displayExtraFields)
                    putBoolean("ARG_SAVE_SETTINGS", saveSettings)
                    putInt("ARG_MOVERS", movers.ordinal)
                }
            }
        }

        /** The markets tab's call form: [top] rows, and the header with its menu when [showSort]. */
        fun newInstance(top: Int, showSort: Boolean, movers: CryptoMoversViewModel.Movers): CryptoMoversFragment =
            newInstance(limit = top, displayHeader = showSort, movers = movers)
    }
}
