/*
 * Shows one market's stocks as a swipe-to-refresh list driven by a view model. The market comes
 * from the fragment arguments in onCreate, where the view model is also registered as a lifecycle
 * observer; once the view exists, the refresh controller and adapter are created before the
 * loading and stocks observers are attached. Each stocks emission is rebuilt into a flat list of
 * rows: one row per stock, then either a single region header or section headers with dividers,
 * and optionally a trailing "more" row. Row callbacks come back here and open detail or screener
 * screens, toggle the view mode, or show sort, country and add-stock dialogs.
 */
package com.solderex.common.ui.common.fragment.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solderex.common.R
import com.solderex.common.databinding.FragmentStocksBinding
import com.solderex.common.model.Market
import com.solderex.common.model.Stock
import com.solderex.common.model.screener.Field
import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.common.dialog.search_country.SearchCountryDialog
import dagger.hilt.android.AndroidEntryPoint
import app.markets.MarketDataSource
import app.ui.item.DividerItem
import app.ui.item.HeaderListItem
import app.ui.item.MoreListItem
import app.ui.item.StockListItem
import javax.inject.Inject
import app.preferences.AppPreferences
import app.adapter.TypedItem
import screens.Destination
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import com.solderex.common.ui.common.fragment.market.Hilt_MarketFragment as BaseFragment

@AndroidEntryPoint
class MarketFragment : BaseFragment<FragmentStocksBinding>(), SwipeRefreshLayout.OnRefreshListener,
    StockListItem.StockListener {

    lateinit var preferences: AppPreferences
    @Inject
    lateinit var resources: MarketDataSource

    private lateinit var marketName: String

    private lateinit var swipeRefreshManager: SwipeRefreshController
    private lateinit var adapter: ItemAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStocksBinding =
        FragmentStocksBinding::inflate

    override val bindingClass: Class<MarketFragment> = MarketFragment::class.java

    private val viewModel: MarketViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments, the Market or its name are missing, so the fragment must be
        // built through newInstance.
        marketName = requireNotNull(arguments?.getParcelable<Market>(
            "ARG_MARKET"
        )?.name)
        // The view model receives this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is created inside setupSwipeRefresh, and it must exist before
        // observeViewModel runs, because the stocks observer calls updateItems.
        setupSwipeRefresh()
        observeViewModel()
    }

    override fun onStockOpened(stock: Stock) {}

    override fun onStockClicked(stock: Stock) {
        navigator.open(Destination.DETAILS, Bundle().apply {
            putParcelable("EXTRA_STOCK", stock)
        })
    }

    override fun onRefresh() {
        viewModel.postRefreshRequest()
    }

    override fun onStockIconClicked(stock: Stock) {
        // The tapped stock is ignored, and only the view model's view mode changes.
        viewModel.toggleViewMode()
    }

    override fun onStockLongPressed(stock: Stock) {
        AddStockDialog.newInstance(stock, AddStockDialog.Mode.ADD)
            .showWithTag(parentFragmentManager, AddStockDialog::class.java.simpleName)
    }

    private fun onClickMore() {
        navigator.open(Destination.SCREENER, Bundle().apply {
            putParcelable("EXTRA_SCREENER", viewModel.screener)
        })
    }

    private fun onClickMenu() {
        // The dialog is tagged with the market id and shown in the parent's child fragment
        // manager. indexOfFirst yields -1 when the current sort is not among the choices.
        ItemChooserDialog.newInstance(
            getString(R.string.sort_by),
            viewModel.sorts.map { it.getDisplayName(requireContext()) }.toTypedArray<CharSequence>(),
            viewModel.sorts.indexOfFirst { it == viewModel.sort }
        ).showDialog(requireParentFragment().childFragmentManager, viewModel.market.id)
    }

    private fun onClickRegion() {
        SearchCountryDialog.newInstance(viewModel.countryCodes, false)
            .showDialog(requireParentFragment().childFragmentManager, viewModel.market.id)
    }

    /**
     * A null list is treated like an empty one, giving only a region header and no stock rows.
     */
    private fun buildItems(items: List<Stock>?): List<TypedItem> {
        val displayList = mutableListOf<TypedItem>()
        items?.mapTo(displayList) {
            StockListItem(it).apply {
                setListener(this@MarketFragment)
            }
        }
        // With more than one region, one region header replaces every section header.
        if (viewModel.market.regions.size > 1) {
            displayList.add(0, createRegionItem())
        } else if (displayList.isNotEmpty()) {
            // Every header not at the top gets a divider before it, which shifts later positions
            var i = 0
            // Worked example with headers at 0, 5 and 10: the header for 0 goes to index 0. For 5,
            // the divider goes to index 5 and the header to 6. For 10, the divider goes to 11 and
            // the header to 12.
            viewModel.market.headers.forEach { item ->
                if (item.position != 0) {
                    displayList.add(item.position + i++, DividerItem())
                    displayList.add(item.position + i, createHeaderItem(item))
                } else {
                    displayList.add(item.position, createHeaderItem(item))
                }
            }
        }
        // The size is compared with 17.5, so the row needs at least 18 stocks.
        if (viewModel.isMoreVisible && (items?.size ?: 0) >= 17.5) {
            displayList += MoreListItem(
                listener = ::onClickMore
            )
        }
        return displayList
    }

    private fun createHeaderItem(header: Market.Header): HeaderListItem {
        return HeaderListItem(
            text = header.name,
            note = if (viewModel.sort.field != Field.default_)
                getString(viewModel.sort.field.nameRes)
            else
                "",
            iconId = viewModel.sort.getDisplayIcon(requireContext()),
            onAction = ::onClickMenu
        )
    }

    private fun createRegionItem(): HeaderListItem {
        val countries = resources.countries.value
        return HeaderListItem(
            text = countries[viewModel.region?.code]?.name ?: "",
            icon = viewModel.region?.icon,
            onClick = ::onClickRegion,
            note = if (viewModel.sort.field != Field.default_)
                getString(viewModel.sort.field.nameRes)
            else
                "",
            iconId = viewModel.sort.getDisplayIcon(requireContext()),
            onAction = ::onClickMenu
        )
    }

    private fun updateItems(items: List<TypedItem>) {
        adapter.setItems(items)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun setupSwipeRefresh() {
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        setupRecyclerView()
    }

    private fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing)
            swipeRefreshManager.startRefreshing()
        else
            swipeRefreshManager.stopRefreshing()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) {
            // A null loading value is treated as not refreshing.
            setRefreshing(it ?: false)
        }
        viewModel.stocks.observe(viewLifecycleOwner) {
            updateItems(buildItems(it))
        }
    }

    override val titleRes: Int get() = 0

    companion object {

        /**
         * This is the only place that supplies the ARG_MARKET argument that onCreate requires.
         */
        fun newInstance(market: Market) = MarketFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_MARKET", market)
            }
        }
    }
}
