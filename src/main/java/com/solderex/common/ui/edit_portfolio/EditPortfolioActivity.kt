/*
 * Edits a single portfolio. Header views show its name, currency and two sort settings, and each
 * opens a dialog when tapped; below them is a drag-to-reorder list of its stocks. In onCreate the
 * view model is attached to the lifecycle, the views are set up, and then the portfolio and
 * sortedStocks live data are observed. Each stock list is turned into draggable items and diffed
 * into the adapter, and when a drag ends the adapter's current order goes back to the view model
 * to be saved. While the activity is started it listens on the default EventBus, so deleting this
 * portfolio closes the screen.
 */
package com.solderex.common.ui.edit_portfolio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.databinding.ActivityEditPortfolioBinding
import com.solderex.common.model.HoldingsSortType
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import com.solderex.common.model.StockSortType
import com.solderex.common.ui.common.dialog.delete_portfolio.DeletePortfolioDialog
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.common.dialog.portfolio_name.PortfolioNameDialog
import com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoDialog
import com.solderex.common.ui.common.dialog.search_currency.SearchCurrencyDialog
import com.solderex.common.ui.common.dialog.stock_menu.StockMenuDialog
import app.ui.item.DraggableStockItem as DraggableStockListItem
import dagger.hilt.android.AndroidEntryPoint
import app.diff.StockDiffCallback
import com.solderex.common.event.PortfolioDeletedEvent as PortfolioEvent
import screens.Destination
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.DragSwipeCallback
import app.ui.ItemAdapter
import com.solderex.common.R.bool as BoolRes
import com.solderex.common.R.menu as RMenu
import app.res.ResourceIds
import com.solderex.common.R.string as StringRes

@AndroidEntryPoint
class EditPortfolioActivity :
    Hilt_EditPortfolioActivity<ActivityEditPortfolioBinding>(),
    DraggableStockListItem.DraggableStockListener {

    override val bindingInflater: (LayoutInflater) -> ActivityEditPortfolioBinding
        get() = ActivityEditPortfolioBinding::inflate
    override val activityClass: Class<EditPortfolioActivity>
        get() = EditPortfolioActivity::class.java

    /**
     * Assigned in setupRecyclerView. That runs in onCreate before observeViewModel, so
     * updateAdapter never sees it uninitialized.
     */
    private lateinit var adapter: ItemAdapter

    private val viewModel by viewModels<EditPortfolioViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        setupViews()
        observeViewModel()
    }

    override fun onItemClick(item: DraggableStockListItem) {
    }

    /**
     * Opens the stock menu for the tapped row's stock, tagged by the dialog class's simple name.
     */
    override fun onMoreClick(item: DraggableStockListItem) {
        StockMenuDialog.newInstance(item.stock)
            .show(supportFragmentManager, StockMenuDialog::class.java.simpleName)
    }

    override fun onItemLongClick(item: DraggableStockListItem) {
    }

    override fun onRemoveClick(item: DraggableStockListItem) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(RMenu.editPortfolio, menu)
        return true
    }

    private fun setupToolbar() {
        // The title is left blank because bindPortfolio writes the portfolio name into searchInput
        // instead.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
        setupNameClick()
        setupAdBanner()

        binding.statusText.setOnClickListener { showSortTypeDialog(it) }
        binding.countText.setOnClickListener { showHoldingsSortDialog(it) }
        binding.emptyText.setOnClickListener { showSearchDialog(it) }
        binding.fab.setOnClickListener { openSearchScreen(it) }
    }

    private fun setupRecyclerView() {
        binding.searchBar.emptyMessage.setText(StringRes.emptyStocksMessage)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Scrolling up (negative dy) reveals the fab and scrolling down hides it. A dy of 0
        // changes nothing, and the isShown checks avoid repeating a show or hide.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy < 0 && !binding.fab.isShown)
                    binding.fab.show()
                else if (dy > 0 && binding.fab.isShown)
                    binding.fab.hide()
            }
        })
        // Starts empty; the first sortedStocks emission fills it through updateAdapter.
        adapter = ItemAdapter(arrayListOf())
        adapter.setCallback(object : DragSwipeCallback(adapter) {
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Persist the new order once a drag has finished
                val list = adapter.items.map { (it as DraggableStockListItem).stock }
                viewModel.saveStockOrder(list)
            }
        })
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun setupAdBanner() {
        // The banner is built on the activity's root content view. It is revealed with an
        // animation only after an ad has loaded, and it follows the activity lifecycle as an
        // observer.
        val contentView = findViewById<View>(android.R.id.content)
        val adMob = AdMobSmartBanner(contentView, getString(StringRes.adUnitBanner))
        adMob.setListener(object : AdListener() {
            override fun onAdLoaded() {
                adMob.showWithAnimation()
            }
        })
        lifecycle.addObserver(adMob)
        adMob.loadAd()
    }

    private fun setupNameClick() {
        binding.searchInput.setOnClickListener { showNameDialog(it) }
    }

    private fun showNameDialog(view: View) {
        // Requires the portfolio live data to hold a value. If it is still null, the !! throws.
        val portfolio = viewModel.portfolio.value!!
        PortfolioNameDialog.newInstance(portfolio)
            .show(supportFragmentManager, PortfolioNameDialog::class.java.simpleName)
    }

    private fun showSortTypeDialog(view: View) {
        val header = getString(StringRes.sortBy)
        // Names are listed in enum declaration order, so the current sort type's ordinal is its
        // index in this array. The value -1 is passed while no portfolio has been emitted yet.
        val nameList = StockSortType.values().map<StockSortType, CharSequence> { getString(it.nameRes) }.toTypedArray()
        val selectedItem = viewModel.portfolio.value?.sortType?.ordinal ?: -1
        ItemChooserDialog.newInstance(header, nameList, selectedItem)
            .show(supportFragmentManager, StockSortType::class.java.simpleName)
    }

    private fun showHoldingsSortDialog(view: View) {
        val header = getString(StringRes.sortBy)
        val nameList = HoldingsSortType.values().map<HoldingsSortType, CharSequence> { getString(it.nameRes) }.toTypedArray()
        val selectedItem = viewModel.portfolio.value?.holdingsSortType?.ordinal ?: -1
        ItemChooserDialog.newInstance(header, nameList, selectedItem)
            .show(supportFragmentManager, HoldingsSortType::class.java.simpleName)
    }

    private fun showSearchDialog(view: View) {
        // The cryptoMode boolean resource decides which search dialog opens.
        if (resources.getBoolean(BoolRes.cryptoMode)) {
            SearchCryptoDialog.newInstance()
                .show(supportFragmentManager, SearchCurrencyDialog::class.java.simpleName)
        } else {
            SearchCurrencyDialog.newInstance()
                .show(supportFragmentManager, SearchCurrencyDialog::class.java.simpleName)
        }
    }

    private fun confirmDeletePortfolio() {
        // The delete dialog appears only when stockCount is above 1. With 0 or 1, a short toast
        // appears instead.
        if (viewModel.stockCount > 1) {
            val portfolio = viewModel.portfolio.value!!
            DeletePortfolioDialog.newInstance(portfolio)
                .show(supportFragmentManager, DeletePortfolioDialog::class.java.simpleName)
        } else {
            Toast.makeText(this, StringRes.deletePortfolioError, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both observers are bound to this activity's lifecycle, so updates arrive only while it is
     * active.
     */
    private fun observeViewModel() = viewModel.run {
        portfolio.observe(this@EditPortfolioActivity) { portfolio ->
            bindPortfolio(portfolio)
        }
        sortedStocks.observe(this@EditPortfolioActivity) { stocks ->
            updateAdapter(toStockItems(stocks))
        }
    }

    private fun updateAdapter(list: List<DraggableStockListItem>) {
        // A change in item count, such as an added or removed stock, brings the fab back even if
        // scrolling had hidden it.
        if (adapter.items.size != list.size) {
            binding.fab.show()
        }
        // The diff is computed from the old and new lists before the swap. setItemsQuietly then
        // installs the new list so the adapter's data already matches when DiffUtil dispatches its
        // notifications.
        val diffCallback = StockDiffCallback(adapter.items as List<DraggableStockListItem>, list)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        adapter.setItemsQuietly(list)
        diffResult.dispatchUpdatesTo(adapter)
        // The empty-state layout is visible only while the list has no stocks.
        binding.searchBar.emptyLayout.visibility =
            if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openSearchScreen(view: View) {
        // The current portfolio is passed under "EXTRA_PORTFOLIO" and may be null if it has not
        // been emitted yet.
        navigation.open(Destination.SEARCH, Bundle().apply {
            putParcelable("EXTRA_PORTFOLIO", viewModel.portfolio.value)
        })
    }

    private fun bindPortfolio(portfolio: Portfolio?) {
        // A null portfolio is ignored, so the header views keep their previous text.
        portfolio?.let {
            binding.searchInput.setText(it.name)
            binding.emptyText.setText(it.currency)
            // The same nameRes strings fill the sort chooser, so the header label matches the
            // selected option.
            binding.statusText.setText(it.sortType.nameRes)
            binding.countText.setText(it.holdingsSortType.nameRes)
        }
    }

    private fun toStockItems(stocks: List<Stock>?): List<DraggableStockListItem> {
        val stockItems = mutableListOf<DraggableStockListItem>()
        stocks?.forEach {
            // The second argument is true only when the current portfolio's sort type is NONE; for
            // example, an alphabetical sort gives false for every row. The portfolio value is read
            // again for each stock.
            val stockItem = DraggableStockListItem(
                it,
                viewModel.portfolio.value?.sortType == StockSortType.NONE,
                isClickable = false,
                isRemovable = false,
                isMoreVisible = true
            )
            // Row callbacks such as onMoreClick come back to this activity.
            stockItem.setListener(this)
            stockItems.add(stockItem)
        }
        return stockItems
    }

    /**
     * Runs on the main thread. Deletion events for other portfolios are ignored; a matching id
     * closes the screen like the back button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PortfolioEvent) {
        if (event.portfolio.id == viewModel.portfolioId) {
            onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Delete goes through confirmDeletePortfolio, the up arrow acts as back, and any other
            // item falls through to super.
            ResourceIds.actionDelete -> {
                confirmDeletePortfolio()
                return true
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so deletion events posted while the
        // activity is stopped do not reach onEvent.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
    }
}
