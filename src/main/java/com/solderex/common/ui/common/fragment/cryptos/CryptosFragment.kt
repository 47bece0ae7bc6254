/*
 * Shows a list of crypto entries from CryptosViewModel in a RecyclerView with pull-to-refresh, an
 * optional currency header and an optional "more" row. onCreate registers the view model as a
 * lifecycle observer. onViewCreated first builds the swipe-refresh controller and the adapter,
 * then subscribes to the loading and stocks LiveData. Every stocks emission rebuilds the whole
 * item list from the arguments bundle flags. Row taps, icon taps and long presses come back
 * through StockListener and lead to navigation, a display-mode toggle or a dialog.
 */
package com.solderex.common.ui.common.fragment.cryptos

import app.adapter.TypedItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solderex.common.databinding.FragmentStocksBinding
import com.solderex.common.model.Stock
import com.solderex.common.model.screener.Field
import com.solderex.common.model.screener.Sort
import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.item.HeaderListItem
import app.ui.item.MoreListItem
import app.ui.item.StockListItem
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.string as StringRes
import screens.Destination
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController

@AndroidEntryPoint
class CryptosFragment : Hilt_CryptosFragment<FragmentStocksBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    StockListItem.StockListener {

    companion object {
        private const val ARG_SORT = "ARG_SORT"
        private const val ARG_LIMIT = "ARG_LIMIT"
        private const val ARG_DISPLAY_HEADER = "ARG_DISPLAY_HEADER"
        private const val ARG_DISPLAY_MORE = "ARG_DISPLAY_MORE"
        private const val ARG_DISPLAY_EXTRA_FIELDS = "ARG_DISPLAY_EXTRA_FIELDS"
        private const val ARG_SAVE_SETTINGS = "ARG_SAVE_SETTINGS"

        /**
         * Packs the options into the arguments bundle. buildItems reads only the header and more
         * flags back in this class. With the defaults, 50 rows are requested and both the header
         * and the more row are shown.
         */
        fun newInstance(
            sort: Sort? = null,
            limit: Int = 50,
            displayHeader: Boolean = true,
            displayMore: Boolean = true,
            displayExtraFields: Boolean = false,
            saveSettings: Boolean = true,
        ) = CryptosFragment().apply {
            arguments = bundleOf(
                ARG_SORT to sort,
                ARG_LIMIT to limit,
                ARG_DISPLAY_HEADER to displayHeader,
                ARG_DISPLAY_MORE to displayMore,
                ARG_DISPLAY_EXTRA_FIELDS to displayExtraFields,
                ARG_SAVE_SETTINGS to saveSettings
            )
        }

        /** The markets tab's call form: [top] rows, and the header with its sort menu when [showSort]. */
        fun newInstance(top: Int, showSort: Boolean): CryptosFragment =
            newInstance(limit = top, displayHeader = showSort)
    }

    /**
     * Resolved to a string once, in onCreate.
     */
    override val titleRes: Int = StringRes.title_cryptos

    // View model
    val viewModel: CryptosViewModel by viewModels()

    // Title
    private lateinit var title: String

    // Adapter
    private lateinit var adapter: ItemAdapter

    // Controllers
    private lateinit var swipeRefreshManager: SwipeRefreshController

    /**
     * On create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(titleRes)
        // Lets the view model receive this fragment's lifecycle events, not just the view's.
        lifecycle.addObserver(viewModel)
    }

    /**
     * On view created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before observeViewModel, because the observers call updateRefresh and
        // updateAdapter, which read the lateinit controller and adapter set up here.
        setupSwipeRefresh()
        observeViewModel()
    }

    /**
     * Build items
     */
    private fun buildItems(stocks: List<Stock>?): MutableList<TypedItem> {
        val items = mutableListOf<TypedItem>()
        // A null list yields an empty item list, so the header and more row are dropped as well.
        if (stocks == null) return items
        stocks.forEach { stock ->
            items += StockListItem(
                stock,
                fields = viewModel.extraFields
            ).apply { this.listener = this@CryptosFragment }
        }

        // The header is inserted at index 0 after the rows are added, so it comes first. For
        // example, 3 stocks with both flags on gives header, 3 rows and more, which is 5 items.
        if (requireArguments().getBoolean(ARG_DISPLAY_HEADER)) {
            items.add(0, createHeaderItem())
        }

        if (requireArguments().getBoolean(ARG_DISPLAY_MORE)) {
            // The more row is added only when there is at least one stock, so an empty list with
            // the header flag on shows just the header.
            if (stocks.isNotEmpty()) {
                items += MoreListItem(::onClickMore)
            }
        }

        return items
    }

    /**
     * Create header item
     */
    private fun createHeaderItem(): HeaderListItem {
        // The image falls back to a URL built from the lowercased currency code when currency or
        // its logo is null. The menu title is empty while the sort field is Field.default_.
        return HeaderListItem(
            title = viewModel.currencyCode,
            imageUrl = viewModel.currency?.logo ?: String.format(
                "https://assets.example/app-data/currency/flag/symbol/%s.png",
                viewModel.currencyCode.lowercase()
            ),
            action = ::onClickCurrency,
            menuTitle = if (viewModel.sort.field != Field.default_)
                getString(viewModel.sort.field.nameRes)
            else "",
            menuIcon = viewModel.sort.getDisplayIcon(requireContext()),
            menuAction = ::onClickMenu,
            menuIconRes = AppDrawables.header_menu_icon,
        )
    }

    /**
     * Observe view model
     */
    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) {
            // A null loading value is treated as not refreshing.
            updateRefresh(it ?: false)
        }
        viewModel.stocks.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter's full contents with a freshly built list.
            updateAdapter(buildItems(it))
        }
    }

    /**
     * Setup recycler view
     */
    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CryptosFragment.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The adapter starts empty and is filled only by the stocks observer.
        adapter = ItemAdapter(mutableListOf()).also {
            it.attachRecyclerView(binding.recyclerView)
        }
    }

    /**
     * Setup swipe refresh
     */
    private fun setupSwipeRefresh() {
        // Passes this fragment as the OnRefreshListener, so a swipe ends up in onRefresh.
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        setupRecyclerView()
    }

    /**
     * On refresh
     */
    override fun onRefresh() {
        viewModel.requestRefresh()
    }

    /**
     * Show currency search
     */
    private fun onClickCurrency() {
        SearchCryptoDialog.newInstance().showWithTransaction(childFragmentManager, viewModel.dialogTag)
    }

    /**
     * Show sort chooser
     */
    private fun onClickMenu() {
        // indexOf returns -1 when the current sort is not among sortOptions. This dialog uses the
        // activity's fragment manager, while the currency search uses childFragmentManager.
        val dialog = ItemChooserDialog.newInstance(
            title = getString(StringRes.sort_chooser_title),
            items = viewModel.sortOptions.map { it.getDisplayName(requireContext()) }.toTypedArray(),
            selectedIndex = viewModel.sortOptions.indexOf(viewModel.sort)
        )
        dialog.showWithTransaction(requireActivity().supportFragmentManager, viewModel.dialogTag)
    }

    /**
     * Open screener
     */
    private fun onClickMore() {
        // Reuses this class's argument keys to open the screener with the current sort, 250 rows,
        // extra fields on, no header or more row, and settings not saved.
        navigator.open(
            Destination.CRYPTOS_SCREENER,
            bundleOf(
                ARG_SORT to viewModel.sort,
                ARG_LIMIT to 250,
                ARG_DISPLAY_HEADER to false,
                ARG_DISPLAY_MORE to false,
                ARG_DISPLAY_EXTRA_FIELDS to true,
                ARG_SAVE_SETTINGS to false
            )
        )
    }

    /**
     * Inflate binding
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStocksBinding get() {
        return FragmentStocksBinding::inflate
    }

    /**
     * Get binding class
     */
    override val bindingClass: Class<CryptosFragment> get() {
        return CryptosFragment::class.java
    }

    /**
     * Update refresh
     */
    private fun updateRefresh(refreshing: Boolean) {
        if (refreshing)
            swipeRefreshManager.startRefreshing()
        else
            swipeRefreshManager.stopRefreshing()
    }

    /**
     * Update adapter
     */
    private fun updateAdapter(items: MutableList<TypedItem>) {
        adapter.setItems(items)
    }

    /**
     * On stock opened
     */
    override fun onStockOpened(stock: Stock) {
    }

    /**
     * On stock clicked
     */
    override fun onStockClicked(stock: Stock) {
        // The stock travels under the "EXTRA_STOCK" key.
        navigator.open(
            Destination.DETAILS,
            bundleOf("EXTRA_STOCK" to stock)
        )
    }

    /**
     * On stock icon clicked
     */
    override fun onStockIconClicked(stock: Stock) {
        // The stock is ignored, and the view model's display mode is toggled for the whole list.
        viewModel.toggleDisplayMode()
    }

    /**
     * On stock long pressed
     */
    override fun onStockLongPressed(stock: Stock) {
        // Opens AddStockDialog in ADD mode for the pressed stock, tagged by the dialog's simple
        // class name.
        AddStockDialog.newInstance(stock, AddStockDialog.Mode.ADD).showWithTag(
            parentFragmentManager,
            AddStockDialog::class.java.simpleName
        )
    }
}
