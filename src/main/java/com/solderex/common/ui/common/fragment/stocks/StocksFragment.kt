/*
 * Shows one portfolio's stocks as a pull-to-refresh list and turns taps on list rows into
 * navigation or dialogs. onCreate reads the Portfolio argument and registers the view model as a
 * lifecycle observer. onViewCreated then builds the views and starts observing the view model.
 * Each emission of the stock list or share data runs buildItems, which rebuilds every row from the
 * current view mode and hands the rows to the adapter. The loading flag drives the refresh
 * spinner.
 */
package com.solderex.common.ui.common.fragment.stocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solderex.common.databinding.FragmentStocksBinding
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoDialog
import com.solderex.common.ui.common.dialog.search_currency.SearchCurrencyDialog
import com.solderex.common.ui.common.dialog.stock_menu.StockMenuDialog
import dagger.hilt.android.AndroidEntryPoint
import app.adapter.TypedItem
import app.ui.item.DividerItem
import app.ui.item.HoldingsListItem
import app.ui.item.PortfolioHeaderItem
import app.ui.item.StockListItem
import app.ui.item.StockPortfolioItem
import portfolio.PortfolioMode
import screens.Destination
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import com.solderex.common.R.bool as BoolRes
import com.solderex.common.R.string as StringRes

@AndroidEntryPoint
class StocksFragment : Hilt_StocksFragment<FragmentStocksBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    StockListItem.StockListener,
    PortfolioHeaderItem.PortfolioHeaderListener,
    HoldingsListItem.HoldingsListener {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStocksBinding
        get() = FragmentStocksBinding::inflate

    override val bindingClass: Class<StocksFragment>
        get() = StocksFragment::class.java

    override val titleRes = 0

    private val viewModel by viewModels<StocksViewModel>()

    private lateinit var swipeRefreshManager: SwipeRefreshController
    private lateinit var adapter: ItemAdapter

    private var portfolioName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws if the fragment was created without a Portfolio under
        // "ARG_PORTFOLIO". newInstance is the path in this class that supplies that argument.
        portfolioName = requireNotNull(arguments?.getParcelable<Portfolio>("ARG_PORTFOLIO")).name
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupViews must run before observeViewModel, because the observers call updateRefreshing
        // and updateAdapter, and those read the lateinit swipeRefreshManager and adapter.
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        val refreshLayout = binding.swipeRefreshLayout
        swipeRefreshManager = SwipeRefreshController(refreshLayout, this)
        setupRecycler()
        // The retry button sends the current portfolio to the search destination under
        // "EXTRA_PORTFOLIO".
        binding.retryButton.setOnClickListener {
            val extras = Bundle().apply {
                putParcelable("EXTRA_PORTFOLIO", viewModel.portfolio)
            }
            navigator.open(Destination.SEARCH, extras)
        }
    }

    private fun observeViewModel() {
        // A null loading value is treated as not refreshing.
        viewModel.loading.observe(viewLifecycleOwner) { updateRefreshing(it ?: false) }
        viewModel.stocks.observe(viewLifecycleOwner, ::buildItems)
        // The share data itself is ignored here; the rows are rebuilt from the last stock list. If
        // that list is still null, the list is cleared.
        viewModel.sharesLiveData.observe(viewLifecycleOwner) { buildItems(viewModel.stocks.value) }
    }

    private fun setupRecycler() = with(binding) {
        contentBinding.emptyText.setText(StringRes.noStocks)
        recyclerView.layoutManager = LinearLayoutManager(context)
        (recyclerView.itemAnimator as SimpleItemAnimator).run {
            supportsChangeAnimations = false
        }
        adapter = ItemAdapter(arrayListOf())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    /**
     * A null list and an empty list both give no rows. With three stocks in HOLDINGS mode, the
     * rows are a header, a holdings summary, a divider and three StockPortfolioItems, six in all.
     * In any other mode they are the header and three StockListItems, four in all.
     */
    private fun buildItems(list: List<Stock>?) {
        val items = arrayListOf<TypedItem>()

        list?.let {
            if (it.isNotEmpty()) {
                items += PortfolioHeaderItem(viewModel.viewMode).apply {
                    setListener(this@StocksFragment)
                }
                if (viewModel.viewMode == PortfolioMode.HOLDINGS) {
                    items += HoldingsListItem(it, viewModel.portfolio).apply {
                        setListener(this@StocksFragment)
                    }
                    items += DividerItem()
                }
            }

            for (stock in it) {
                // Stock rows follow the same mode test as the summary rows, so HOLDINGS mode never
                // mixes the two row types.
                if (viewModel.viewMode == PortfolioMode.HOLDINGS) {
                    val portfolioItem = StockPortfolioItem(stock, viewModel.portfolio).apply {
                        setListener(this@StocksFragment)
                    }
                    items += portfolioItem
                    continue
                }
                val listItem = StockListItem(stock, viewModel.viewMode, viewModel.portfolio).apply {
                    setListener(this@StocksFragment)
                }
                items += listItem
            }
        }

        updateAdapter(items)
    }

    //region Refresh

    override fun onRefresh() {
        // The swipe gesture only asks the view model to refresh. The spinner then follows the
        // loading LiveData.
        viewModel.postRefresh()
    }

    private fun updateRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) swipeRefreshManager.startRefreshing()
        else swipeRefreshManager.stopRefreshing()
    }

    //endregion

    //region Adapter

    private fun updateAdapter(items: List<TypedItem>) {
        adapter.setItems(items)
        // listLayout is visible only when there are no rows and is hidden otherwise. setupRecycler
        // gives its emptyText the noStocks message.
        binding.listLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    //endregion

    //region Listeners

    override fun onModeChanged(mode: PortfolioMode) {
        // The new mode takes effect only when an observed LiveData next emits, because buildItems
        // reads viewModel.viewMode while it builds the rows.
        viewModel.setViewMode(mode)
    }

    override fun onHoldingsClick() {
        val bundle = Bundle().apply {
            putParcelable("EXTRA_PORTFOLIO", viewModel.portfolio)
        }
        navigator.open(Destination.EDIT_PORTFOLIO, bundle)
    }

    override fun onBasicClick() {
        val bundle = Bundle().apply {
            // Unlike the other destinations, NOTES receives only the portfolio id as a Long.
            putLong("ARG_PORTFOLIO_ID", viewModel.portfolio.id)
        }
        navigator.open(Destination.NOTES, bundle)
    }

    override fun onBuy() {
        // A boolean resource picks the crypto or the currency search dialog. Either dialog is
        // shown on the activity's fragment manager, tagged with the portfolio id as a string.
        if (resources.getBoolean(BoolRes.cryptoEnabled)) {
            SearchCryptoDialog.newInstance()
                .showWithTag(
                    requireActivity().supportFragmentManager,
                    viewModel.portfolio.id.toString()
                )
        } else {
            SearchCurrencyDialog.newInstance()
                .showWithTag(
                    requireActivity().supportFragmentManager,
                    viewModel.portfolio.id.toString()
                )
        }
    }

    override fun onSell() {
        val args = Bundle().apply {
            putParcelable("EXTRA_PORTFOLIO", viewModel.portfolio)
        }
        navigator.open(Destination.SHARES_CHART, args)
    }

    override fun onDetails() {
        val bundle = Bundle().apply {
            putParcelable("EXTRA_PORTFOLIO", viewModel.portfolio)
        }
        navigator.open(Destination.DIVIDENDS_SUMMARY, bundle)
    }

    override fun onStockOpened(stock: Stock) {
        val args = Bundle().apply {
            // Stock rows pass the stock under "EXTRA_STOCK"; opening a row goes to SHARES, while
            // clicking one goes to DETAILS.
            putParcelable("EXTRA_STOCK", stock)
        }
        navigator.open(Destination.SHARES, args)
    }

    override fun onStockIconClicked(stock: Stock) {
        // The view type is toggled no matter which stock's icon was tapped.
        viewModel.toggleViewType()
    }

    override fun onStockLongPressed(stock: Stock) {
        // This menu uses the parent fragment manager, not the activity's, and is tagged with the
        // dialog's class name.
        StockMenuDialog.newInstance(stock).showWithTag(
            parentFragmentManager, StockMenuDialog::class.java.simpleName
        )
    }

    override fun onStockClicked(stock: Stock) {
        val bundle = Bundle().apply {
            putParcelable("EXTRA_STOCK", stock)
        }
        navigator.open(Destination.DETAILS, bundle)
    }

    //endregion

    companion object {
        /**
         * The portfolio is stored under the same key that onCreate requires, so building the
         * fragment here keeps that lookup from throwing.
         */
        fun newInstance(portfolio: Portfolio): StocksFragment {
            return StocksFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_PORTFOLIO", portfolio)
                }
            }
        }
    }
}
