/*
 * Shows a list of stocks for one currency, with a header row and pull-to-refresh. onCreate
 * registers the view model as a lifecycle observer. onViewCreated builds the refresh controller
 * and the recycler view, then observes the view model's loading and stock LiveData. Each stock
 * emission becomes StockListItem rows, with this fragment as their listener, placed under a header
 * built from the view model's current currency and sort. Header and row callbacks open dialogs for
 * choosing a currency, choosing a sort or adding a stock, or navigate to a details screen.
 */
package com.solderex.common.ui.common.fragment.currencies

import app.adapter.TypedItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solderex.common.databinding.FragmentStocksBinding
import com.solderex.common.model.Stock
import com.solderex.common.model.screener.Field
import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.common.dialog.search_currency.SearchCurrencyDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.item.HeaderListItem
import app.ui.item.StockListItem
import screens.Destination
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.string as StringRes

@AndroidEntryPoint
class CurrenciesFragment : Hilt_CurrenciesFragment<FragmentStocksBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    StockListItem.StockListener {

    private val viewModel by viewModels<CurrenciesViewModel>()

    private lateinit var title: String

    private lateinit var adapter: ItemAdapter
    /**
     * Both adapter and swipeRefreshManager are assigned in setupSwipeRefresh, so any use before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefreshManager: SwipeRefreshController

    override val titleRes: Int get() = 0

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStocksBinding
        get() = FragmentStocksBinding::inflate

    override val bindingClass: Class<CurrenciesFragment>
        get() = CurrenciesFragment::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(StringRes.currency)
        // This runs in onCreate, so the view model is added once per fragment instance even when
        // the view is recreated.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must come before observeViewModel, because setupSwipeRefresh also creates the
        // adapter that the stocks observer writes to.
        setupSwipeRefresh()
        observeViewModel()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // A null loading value counts as not loading, so the spinner stops.
            loading.observe(viewLifecycleOwner) { setRefreshing(it ?: false) }
            stocksLiveData.observe(viewLifecycleOwner) { stocks ->
                setStocks(mapStocks(stocks))
            }
        }
    }

    /**
     * A null or empty list still yields one row, the header, and three stocks give four items with
     * the header at index 0.
     */
    private fun mapStocks(stocks: List<Stock>?): List<TypedItem> {
        val items = mutableListOf<TypedItem>()
        stocks?.forEach {
            items.add(StockListItem(it).apply { setListener(this@CurrenciesFragment) })
        }
        // The header with the selected currency and the sort menu is always the first row.
        items.add(0, createHeaderItem())
        return items
    }

    private fun createHeaderItem(): HeaderListItem {
        val code = viewModel.currency.code
        // When the code is blank the currency name is used as the title, but the flag image
        // address is still built from the lowercased code.
        val name = code.ifBlank { viewModel.currency.name }
        val url = "https://assets.example/app-data/currency/flag/symbol/${code.lowercase()}.png"
        // The menu title stays empty while the sort field is Field.default, so only a non-default
        // sort shows its name.
        return HeaderListItem(
            title = name,
            imageUrl = url,
            action = ::onClickCurrency,
            menuTitle = if (viewModel.sort.field != Field.default) getString(viewModel.sort.field.nameRes) else "",
            menuIcon = viewModel.sort.getDisplayIcon(requireContext()),
            menuAction = ::onClickMenu,
            placeholder = AppDrawables.ic_placeholder
        )
    }

    private fun setupRecyclerView() {
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = ItemAdapter(ArrayList())
            adapter.attachRecyclerView(recyclerView)
        }
    }

    private fun setupSwipeRefresh() {
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        setupRecyclerView()
    }

    override fun onRefresh() {
        viewModel.requestRefresh()
    }

    private fun onClickCurrency() {
        // The dialog gets a copy of the currency list and is tagged with the market id.
        // requireParentFragment throws if this fragment has no parent.
        val currencies = viewModel.currencies
        SearchCurrencyDialog
            .newInstance(ArrayList(currencies), true, StringRes.action_add)
            .show(requireParentFragment().childFragmentManager, viewModel.market.id)
    }

    override fun onStockOpened(stock: Stock) {
    }

    override fun onStockClicked(stock: Stock) {
        navigator.navigate(
            Destination.DETAILS,
            Bundle().apply { putParcelable("EXTRA_STOCK", stock) }
        )
    }

    override fun onStockLongPressed(stock: Stock) {
        AddStockDialog.newInstance(stock, AddStockDialog.Mode.ADD).showWithTag(
            parentFragmentManager,
            AddStockDialog::class.java.simpleName
        )
    }

    override fun onStockIconClicked(stock: Stock) {
        // Tapping a row's icon toggles a view-model mode instead of acting on that stock.
        viewModel.toggleMode()
    }

    private fun onClickMenu() {
        val title = getString(StringRes.view_by)
        val fields: List<CharSequence> = viewModel.buildSorts().map { it.getDisplayName(requireContext()) }
        val items = fields.toTypedArray()
        // The preselected index comes from a second buildSorts call, and indexOf gives -1 when the
        // current sort is not in that list.
        val index = viewModel.buildSorts().indexOf(viewModel.sort)
        with(ItemChooserDialog.newInstance(title, items, index)) {
            // This dialog goes on the activity's fragment manager, unlike the currency dialog,
            // which goes on the parent fragment's child manager.
            show(requireActivity().supportFragmentManager, viewModel.market.id)
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            swipeRefreshManager.startRefreshing()
        } else {
            swipeRefreshManager.stopRefreshing()
        }
    }

    private fun setStocks(items: List<TypedItem>) {
        // Each emission replaces the adapter's whole list, header included.
        adapter.setItems(items)
    }

    companion object {
        fun newInstance(): CurrenciesFragment {
            return CurrenciesFragment()
        }
    }
}
