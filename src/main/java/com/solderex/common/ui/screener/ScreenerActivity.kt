/*
 * Shows a screener's stocks in a swipe-to-refresh list that is fed by the loading and stocks
 * LiveData of ScreenerViewModel. onCreate registers the view model as a lifecycle observer, builds
 * the views and only then starts observing, so the adapter and the swipe controller exist before
 * any emission arrives. Between onStart and onStop, network callbacks reload or pause the view
 * model, and a refresh gesture calls refresh. Each stock becomes a StockListItem whose taps, long
 * presses and icon taps call back into this activity.
 */
package com.solderex.common.ui.screener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdListener
import com.solderex.common.R
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.ui.screener.Hilt_ScreenerActivity as BaseNetworkHiltActivity
import com.solderex.common.base.activity.NetworkManager
import com.solderex.common.databinding.ActivityScreenerBinding
import com.solderex.common.model.Stock
import com.solderex.common.model.screener.Screener
import com.solderex.common.model.screener.Sort
import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.item.StockListItem
import screens.Destination
import ui.network.ConnectivityBanner
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController

@AndroidEntryPoint
class ScreenerActivity :
    BaseNetworkHiltActivity<ActivityScreenerBinding>(),
    NetworkManager.NetworkListener,
    ConnectivityBanner.ConnectivityListener,
    SwipeRefreshLayout.OnRefreshListener,
    StockListItem.StockListener {

    private val viewModel: ScreenerViewModel by viewModels()

    override val bindingInflater: (LayoutInflater) -> ActivityScreenerBinding
        get() = ActivityScreenerBinding::inflate
    override val activityClass
        get() = ScreenerActivity::class.java

    private lateinit var adapter: ItemAdapter
    private lateinit var swipeRefreshManager: SwipeRefreshController
    private lateinit var networkSnackbar: ConnectivityBanner

    private fun setupAds() {
        // Setup banner ad
        AdMobSmartBanner(findViewById(android.R.id.content), getString(R.string.ad_unit_id_banner)).apply {
            setListener(object : AdListener() {
                override fun onAdLoaded() {
                    // Inside the AdListener object, plain this would be the listener, so
                    // this@apply names the banner, which is revealed only once an ad has loaded.
                    this@apply.showWithAnimation()
                }
            })
            // This lets the banner receive this activity's lifecycle events.
            lifecycle.addObserver(this)
            loadAd()
        }
    }

    private fun setupViews() {
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        networkSnackbar = ConnectivityBanner(binding.coordinatorLayout, this)

        // Toolbar
        binding.toolbar.apply {
            // A missing extra leaves the title null rather than failing.
            val screener = intent.getParcelableExtra<Screener>("EXTRA_SCREENER")
            title = screener?.localizedTitle
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Recycler view
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ScreenerActivity)
        }
        // The adapter starts empty, and its items arrive later through showStocks.
        adapter = ItemAdapter(mutableListOf()).also {
            it.attachRecyclerView(binding.recyclerView)
        }

        setupAds()
    }

    // Observe data
    private fun observeData() {
        // A null loading value counts as not refreshing.
        viewModel.loading.observe(this) { setRefreshing(it ?: false) }
        // A null stock list maps to an empty list, which shows the empty view.
        viewModel.stocks.observe(this) { showStocks(mapStocks(it)) }
    }

    private fun mapStocks(stocks: List<Stock>?): List<StockListItem> {
        val result = mutableListOf<StockListItem>()

        stocks?.forEach {
            // The screener fields are computed per stock by the view model, and setting this
            // activity as listener routes the item's gestures back here.
            val item = with(StockListItem(it, screenerFields = viewModel.getScreenerFields(it))) {
                setListener(this@ScreenerActivity)
                this
            }
            result.add(item)
        }

        return result
    }

    // Support

    // Shows dialog to select sort of stock items
    private fun showSortDialog() {
        val title = getString(R.string.sort_by)
        val sorts = viewModel.buildSortOptions()
        val options = sorts.map<Sort, CharSequence> { it.getDisplayName(this) }.toTypedArray()
        // This finds the current sort's position in a second, freshly built option list, so it
        // relies on both builds returning the same order. For example, with options A, B, C and
        // current sort B, the index is 1. If no option matches, indexOfFirst gives -1.
        val currentIndex = viewModel.buildSortOptions().indexOfFirst { it == viewModel.sort }
        ItemChooserDialog
            .newInstance(title, options, currentIndex)
            .show(supportFragmentManager.beginTransaction(), ItemChooserDialog::class.java.simpleName)
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) swipeRefreshManager.startRefreshing()
        else swipeRefreshManager.stopRefreshing()
    }

    private fun showStocks(stocks: List<StockListItem>) {
        adapter.setItems(stocks)
        // The empty view shows only when there are no rows.
        binding.stateInclude.emptyView.visibility =
            if (stocks.isEmpty()) View.VISIBLE else View.GONE
    }

    // Overrides

    override fun onStockIconClicked(stock: Stock) {
        // The toggle leaves the item list unchanged, so every row is rebound to redraw it.
        viewModel.toggleView()
        adapter.notifyDataSetChanged()
    }

    override fun onStockOpened(stock: Stock) {

    }

    override fun onStockLongPressed(stock: Stock) {
        AddStockDialog.newInstance(stock, AddStockDialog.Mode.ADD).show(supportFragmentManager)
    }

    override fun onStockClicked(stock: Stock) {
        navigation.open(Destination.DETAILS, Bundle().apply { putParcelable("EXTRA_STOCK", stock) })
    }

    override fun onNetworkResumed() {
        // Returning connectivity reloads the data.
        viewModel.reload()
    }

    override fun onNetworkLost() {
        // Losing the network pauses the view model until onNetworkResumed reloads it.
        viewModel.onPause()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the view model first lets it follow this lifecycle before the views and
        // observers are set up.
        lifecycle.addObserver(viewModel)
        setupViews()
        observeData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_screener, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_sort -> {
                showSortDialog()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        // Network changes that happen while the activity is stopped are not delivered, so the
        // banner re-reads the state on resume.
        networkSnackbar.updateState()
    }

    override fun onStart() {
        super.onStart()
        // Both the activity and the banner listen only while the activity is started, and onStop
        // removes the same pair.
        networkManager.addListener(this)
        networkManager.addListener(networkSnackbar)
    }

    override fun onStop() {
        super.onStop()
        networkManager.removeListener(this)
        networkManager.removeListener(networkSnackbar)
    }

    companion object
}
