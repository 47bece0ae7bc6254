/*
 * Shows a scrolling stock overview: a region picker with top stocks and their charts, a movers
 * section for the chosen mover, and a sectors list. The fragment observes the view model's loading
 * and data LiveData and rebuilds one flat item list on every data emission. That list goes to an
 * ItemAdapter, and an empty view is toggled when the list is empty. Item callbacks either store
 * selections in the view model or open the details and screener destinations. The view model
 * observes the fragment lifecycle from onCreate, and the event bus subscription lasts only between
 * onStart and onStop.
 */
package com.solderex.common.ui.common.fragment.stocks_overview

import app.adapter.TypedItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solderex.common.R
import com.solderex.common.databinding.FragmentStocksBinding
import com.solderex.common.model.Mover
import com.solderex.common.model.Region
import com.solderex.common.model.Stock
import com.solderex.common.model.screener.Screener
import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog
import event.update.UpdateChangeMode
import app.ui.item.DividerItem
import app.ui.item.HeaderListItem
import app.ui.item.HeaderMoversListItem
import app.ui.item.MoreListItem
import app.ui.item.RegionsListItem as RegionListItem
import app.ui.item.SectorItem
import app.ui.item.StockListItem
import app.ui.item.TopStocksListItem
import screens.Destination
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import javax.inject.Inject
import kotlin.collections.emptyMap
import kotlin.collections.mapOf

class StocksOverviewFragment : Hilt_StocksOverviewFragment<FragmentStocksBinding>(),
    SwipeRefreshLayout.OnRefreshListener, TopStocksListItem.TopStocksListener, StockListItem.StockListener,
    RegionListItem.RegionListener, SectorItem.SectorListener, HeaderMoversListItem.MoverListener {

    private val viewModel: StocksOverviewViewModel by viewModels()

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Assigned in setupSwipeRefresh during onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefreshManager: SwipeRefreshController
    /**
     * Created by setupRecyclerView, which must run before the data observer is registered, because
     * the first emission calls setItems on it.
     */
    private lateinit var adapter: ItemAdapter

    override val titleRes: Int
        get() = R.string.stocks_overview

    companion object {
        fun create(): StocksOverviewFragment {
            return StocksOverviewFragment()
        }

        fun newInstance(): StocksOverviewFragment = create()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStocksBinding
        get() = FragmentStocksBinding::inflate

    override val fragmentClass: Class<StocksOverviewFragment>
        get() = StocksOverviewFragment::class.java

    override fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * Each section is added only when its part of the data is non-null. For example, null
     * topStocks and movers with non-null sectors yield just the sectors header and its rows. Null
     * data yields an empty list, which shows the empty view.
     */
    private fun onDataLoaded(data: StocksOverviewViewModel.Data?) {
        val items = buildList<TypedItem> {
            data?.topStocks?.let { stocks ->
                RegionListItem(viewModel.region).also {
                    it.setListener(this@StocksOverviewFragment)
                }.also { item -> add(item) }
                TopStocksListItem(
                    stocks = stocks.toTypedArray(),
                    chartsData = data.chartsData,
                    selectedIndex = viewModel.selectedIndex
                ).also { item ->
                    item.setListener(this@StocksOverviewFragment)
                }.also { item -> add(item) }
                add(DividerItem())
            }

            data?.movers?.let { movers ->
                HeaderMoversListItem(currentMover = viewModel.selectedMover).also {
                    it.setListener(this@StocksOverviewFragment)
                }.also { item -> add(item) }
                // If the map has no entry for the selected mover, the header and More item are
                // still added, with no stock rows between them.
                movers[viewModel.selectedMover]?.forEach { stock ->
                    StockListItem(stock = stock).also {
                        it.setListener(this@StocksOverviewFragment)
                    }.also { item -> add(item) }
                }
                // The lambda reads selectedMover when clicked, so it uses the selection current at
                // click time rather than at build time.
                MoreListItem { openScreener(viewModel.selectedMover) }
                    .also { item -> add(item) }
                add(DividerItem())
            }

            data?.sectors?.let { sectors ->
                HeaderListItem(title = getString(R.string.sectors)).also { item -> add(item) }
                sectors.forEach { sector ->
                    SectorItem(sector = sector).also {
                        it.setListener(this@StocksOverviewFragment)
                    }.also { item -> add(item) }
                }
            }
        }
        setItems(items)
    }

    private fun setupViewModel() = with(viewModel) {
        loading.observe(viewLifecycleOwner) {
            setRefreshing(it == true)
        }

        // Every emission replaces the whole adapter content; nothing is diffed here.
        data.observe(viewLifecycleOwner) { data ->
            onDataLoaded(data)
        }
    }

    private fun setupRecyclerView() = with(binding) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(recyclerView)
    }

    private fun setupSwipeRefresh() = with(binding) {
        swipeRefreshManager = SwipeRefreshController(swipeRefreshLayout, this@StocksOverviewFragment)
        // Nested here so the adapter exists before setupViewModel runs in onViewCreated.
        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the view model react to this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSwipeRefresh()
        setupViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so onEvent only runs while the fragment is started.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    private fun openScreener(mover: Mover) {
        // The screener id is looked up for the current region, and orEmpty passes an empty id when
        // the region has none. The name map holds only an "en" entry, filled with the string
        // resolved in the current locale.
        navigator.open(Destination.SCREENER, Bundle().also {
            it.putParcelable("EXTRA_SCREENER", Screener(
                mover.screenerId.get(viewModel.region).orEmpty(),
                Screener.Type.PREDEFINED,
                mapOf("en" to getString(mover.nameRes)),
                emptyMap()
            ))
        })
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) swipeRefreshManager.startRefreshing()
        else swipeRefreshManager.stopRefreshing()
    }

    /**
     * Inside with(adapter), setItems resolves to the adapter's method, not this one. The binding
     * therefore needs the explicit fragment qualifier.
     */
    private fun setItems(value: List<TypedItem>) = with(adapter) {
        setItems(value)
        this@StocksOverviewFragment.binding.emptyLayout.emptyView.visibility =
            if (value.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Routes the top-stocks click to the same navigation as a list row click.
     */
    override fun onStockClicked(stock: Stock) {
        onStockClick(stock)
    }

    override fun onRangeChanged(item: TopStocksListItem) {
        // Kept in the view model so the next TopStocksListItem built in onDataLoaded restores this
        // range.
        viewModel.selectedIndex = item.selectedIndex
    }

    override fun onStockIconClicked(stock: Stock) {
        // The mode change affects already bound rows, so every item is rebound rather than the
        // list being rebuilt.
        viewModel.toggleMode()
        adapter.notifyDataSetChanged()
    }

    override fun onStockClick(stock: Stock) {
        navigator.open(Destination.DETAILS, Bundle().also {
            it.putParcelable("EXTRA_STOCK", stock)
        })
    }

    override fun onStockOpened(stock: Stock) {

    }

    override fun onStockLongPressed(stock: Stock) {
        // Uses the dialog class's simple name as the fragment tag.
        AddStockDialog.create(stock, AddStockDialog.Mode.ADD)
            .showWithTag(parentFragmentManager, AddStockDialog::class.java.simpleName)
    }

    override fun onSectorClick(item: SectorItem) {
        // Unlike openScreener, the screener id comes from the sector type alone, independent of
        // the selected region.
        navigator.open(Destination.SCREENER, Bundle().also {
            it.putParcelable("EXTRA_SCREENER", Screener(
                item.sector.type.screenerId,
                Screener.Type.PREDEFINED,
                mapOf("en" to getString(item.sector.type.nameRes)),
                emptyMap()
            ))
        })
    }

    override fun onRegionSelected(region: Region) {
        viewModel.setRegion(region)
    }

    override fun onMoverSelected(mover: Mover) {
        // Only the view model state changes here; the displayed rows change when data next emits
        // and onDataLoaded rebuilds the list.
        viewModel.selectedMover = mover
    }

    /**
     * MAIN delivery keeps the adapter notification on the UI thread, whatever thread posts the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateChangeMode) {
        adapter.notifyDataSetChanged()
    }
}
