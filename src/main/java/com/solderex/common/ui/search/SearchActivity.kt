/*
 * Stock search screen that lists search results and favourite stocks in a recycler list, with
 * swipe-to-refresh, a connectivity banner and an ad banner. The view model's loading flag drives
 * the refresh spinner, and each results value is turned into typed list items by buildItems and
 * handed to the adapter. The search view exists only after onCreateOptionsMenu inflates the menu,
 * which is also where viewModel.update(true) is called. Submitting text stores the query on the
 * view model. Tapping a stock either returns it to a caller that started this screen for a result
 * or opens the details screen.
 */
package com.solderex.common.ui.search

import app.adapter.TypedItem
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo.IME_FLAG_NO_EXTRACT_UI
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdListener
import com.solderex.common.R
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.ui.search.Hilt_SearchActivity as BaseActivity
import com.solderex.common.base.activity.NetworkManager
import com.solderex.common.databinding.ActivitySearchBinding
import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.item.DividerItem
import app.ui.item.HeaderListItem
import app.ui.item.HelpItem
import app.ui.item.SearchStockItem
import screens.Destination
import ui.network.ConnectivityBanner
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController

/**
 * Assigns the view model's query property; onQueryTextSubmit uses it to store each submitted
 * query.
 */
private fun SearchViewModel.setQuery(query: String) { this.query = query }

@AndroidEntryPoint
class SearchActivity :
    BaseActivity<ActivitySearchBinding>(),
    SearchView.OnQueryTextListener,
    SwipeRefreshLayout.OnRefreshListener,
    ConnectivityBanner.ConnectivityListener,
    NetworkManager.NetworkListener,
    SearchStockItem.SearchStockListener {
	companion object

	private val viewModel by viewModels<SearchViewModel>()

	private var searchView: SearchView? = null
	private lateinit var adapter: ItemAdapter
	private lateinit var swipeRefreshManager: SwipeRefreshController
	private lateinit var networkSnackbar: ConnectivityBanner

	override val bindingInflater: (LayoutInflater) -> ActivitySearchBinding
		get() = ActivitySearchBinding::inflate

	override val activityClass: Class<SearchActivity>
		get() = SearchActivity::class.java

	private fun setupSearchView() {
		// Works only after R.menu.search has been inflated, so this runs from onCreateOptionsMenu
		// and not from onCreate.
		searchView = binding.toolbar.menu.findItem(R.id.search).actionView as SearchView
		searchView?.also {
			it.imeOptions = IME_FLAG_NO_EXTRACT_UI
			it.maxWidth = Int.MAX_VALUE
			it.findViewById<View>(R.id.search_plate)?.setBackgroundColor(Color.TRANSPARENT)
			// Puts back a query the view model still holds, such as after recreation, without
			// submitting it again (false).
			if (viewModel.query.isNotEmpty()) {
				it.setQuery(viewModel.query, false)
			}
			it.setOnQueryTextListener(this)
			it.setOnSearchClickListener { handleSearchClick(it) }
			it.setOnCloseListener { handleSearchClose() }
			// Expands the search view at once; buildItems reads isIconified to decide whether the
			// results section appears.
			it.isIconified = false
		}
	}

	//region Visual
	private fun setupViews() {
		setupToolbar()
		setupRecyclerView()
		swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
		networkSnackbar = ConnectivityBanner(binding.coordinatorLayout, this)
		setupAds()
	}

	private fun setupToolbar() {
		binding.toolbar.apply {
			title = ""
			setSupportActionBar(this)
		}
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
	}

	private fun setupAds() {
		val layout = findViewById<View>(android.R.id.content)
		val adMobBanner = AdMobSmartBanner(layout, getString(R.string.ad_unit_id_main_big))
		adMobBanner.setListener(object : AdListener() {
			override fun onAdLoaded() {
				adMobBanner.showWithAnimation()
			}
		})
		// The banner follows the activity lifecycle, and onAdLoaded shows it only after an ad has
		// actually loaded.
		lifecycle.addObserver(adMobBanner)
		adMobBanner.loadAd()
	}

	private fun setupRecyclerView() = binding.recyclerView.run {
		layoutManager = LinearLayoutManager(this@SearchActivity)
		(itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
		this@SearchActivity.adapter = ItemAdapter(ArrayList())
		this@SearchActivity.adapter.attachRecyclerView(binding.recyclerView)
	}

	private fun setRefreshing(refreshing: Boolean) {
		if (refreshing) {
			swipeRefreshManager.startRefreshing()
		} else {
			swipeRefreshManager.stopRefreshing()
		}
	}

	private fun submitItems(items: List<TypedItem>) = adapter.setItems(items)
	//endregion

	//region Data
	private fun observeViewModel() {
		viewModel.loading.observe(this) { refreshing -> handleRefreshing(refreshing) }
		viewModel.results.observe(this) { result -> handleItems(result) }
	}

	/**
	 * A null loading value is treated as not refreshing.
	 */
	private fun handleRefreshing(refreshing: Boolean?) = setRefreshing(refreshing ?: false)
	private fun handleItems(item: SearchViewModel.Data?) = submitItems(buildItems(item))
	//endregion

	//region Navigation
	override fun onSearchItemClick(item: SearchStockItem) {
		// callingActivity is non-null only when this screen was started for a result; the chosen
		// stock then goes back with RESULT_OK instead of opening details.
		if (callingActivity != null) {
			val data = Intent()
			data.putExtra("EXTRA_RESULT_STOCK", item.stock)
			setResult(RESULT_OK, data)
			hideKeyboard()
			finish()
		} else {
			navigation.open(Destination.DETAILS, Bundle().apply {
				putParcelable("EXTRA_STOCK", item.stock)
			})
		}
	}

	override fun onSearchItemLongClick(item: SearchStockItem) {
		AddStockDialog.newInstance(item.stock, AddStockDialog.Mode.ADD)
			.showWithClassTag(supportFragmentManager)
	}
	//endregion

	//region AppBar
	private fun handleSearchClose(): Boolean {
		// Returning false lets SearchView carry out its default close behaviour.
		binding.title.visibility = View.VISIBLE
		// Rebuild the list once the search view has collapsed
		Handler().postDelayed({
			refreshItems()
		}, 500)
		return false
	}

	private fun handleSearchClick(view: View) {
		binding.title.visibility = View.GONE
	}
	//endregion

	//region Items
	private fun buildItems(results: SearchViewModel.Data?): ArrayList<TypedItem> {
		val items = arrayListOf<TypedItem>()
		if (results == null) return items
		if (viewModel.query.isEmpty()) {
			items += HelpItem(getString(R.string.search_stocks_description))
			items += DividerItem()
		}
		// The check is != true, so a null searchView counts as expanded and still shows results.
		if (searchView?.isIconified != true) {
			items += HeaderListItem(getString(R.string.search_results_title,
				results.searchStocks?.size?.toString() ?: 0))
			results.searchStocks?.forEach {
				items += SearchStockItem(it, viewModel.query).apply {
					setListener(this@SearchActivity)
				}
			}
			if (results.favoriteStocks != null && results.favoriteStocks?.isNotEmpty() == true) {
				items += DividerItem()
			}
		}
		if (results.favoriteStocks != null && results.favoriteStocks?.isNotEmpty() == true) {
			items += HeaderListItem(getString(R.string.favorites))
			results.favoriteStocks?.forEach {
				items += SearchStockItem(it, viewModel.query).apply {
					setListener(this@SearchActivity)
				}
			}
		}
		return items
	}

	/**
	 * Rebuilds from the current LiveData value instead of waiting for a new emission, for example
	 * after the search view's state has changed.
	 */
	private fun refreshItems() = submitItems(buildItems(viewModel.results.value))
	//endregion

	//region Base
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registers the view model as a lifecycle observer before the observers and views are set
		// up.
		lifecycle.addObserver(viewModel)
		setupViews()
		observeViewModel()
	}


	//region Callbacks
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.search, menu)
		setupSearchView()
		// Runs after setupSearchView, so any results delivered later are built while searchView is
		// already set.
		viewModel.update(true)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				onBackPressed()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onResume() {
		super.onResume()
		networkSnackbar.updateState()
	}

	override fun onStart() {
		super.onStart()
		// Listeners are added here and removed in onStop, so network callbacks reach this screen
		// only while it is started.
		networkManager.addListener(this)
		networkManager.addListener(networkSnackbar)
	}

	override fun onStop() {
		super.onStop()
		networkManager.removeListener(this)
		networkManager.removeListener(networkSnackbar)
	}
	//endregion

	//region Observers
	override fun onRefresh() = viewModel.refresh()

	/**
	 * A non-null query is stored and reported as handled. A null query returns false so SearchView
	 * applies its default handling.
	 */
	override fun onQueryTextSubmit(query: String?): Boolean {
		if (query != null) {
			viewModel.setQuery(query)
			return true
		}
		return false
	}

	/**
	 * Typing is consumed without touching the view model, so only a submitted query changes it.
	 */
	override fun onQueryTextChange(newText: String?) = true

	override fun onNetworkResumed() {
		viewModel.reload()
	}

	override fun onNetworkLost() {
		viewModel.onNetworkLost()
	}
	//endregion
}
