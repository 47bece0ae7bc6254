/*
 * Shows the screener list with favorites grouped above the full list, plus an ad banner, and
 * routes item clicks. Data flows one way: the view model's screeners LiveData is turned into
 * adapter items by buildItems and pushed to the adapter in showScreeners. A favorite click goes to
 * the view model, which republishes the list, so the observer rebuilds every item. The adapter is
 * lateinit, so setupRecyclerView must run before the observer's first callback.
 */
package com.solderex.common.ui.screeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TypedItem
import com.solderex.common.databinding.ActivityScreenersBinding
import screens.Destination
import com.solderex.common.R
import app.ui.ItemAdapter
import app.ui.item.DividerItem
import app.ui.item.HeaderListItem
import app.ui.item.ScreenerListItem
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.model.screener.Screener

class ScreenersActivity : Hilt_ScreenersActivity<ActivityScreenersBinding>(), ScreenerListItem.ScreenerListener {

    private val viewModel: ScreenersViewModel by viewModels()

    private lateinit var adapter: ItemAdapter

    override val bindingInflater: (LayoutInflater) -> ActivityScreenersBinding = ActivityScreenersBinding::inflate
    override val activityClass = ScreenersActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(viewModel)
        initViews()
        // Registered after initViews because the callback calls adapter.setItems on the lateinit
        // adapter.
        observeScreeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts like the back button, and returning true marks the
                // menu event as handled.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(item: ScreenerListItem) {
        // The screener is passed as a Parcelable under the key EXTRA_SCREENER.
        navigation.open(
            Destination.SCREENER,
            Bundle().apply { putParcelable("EXTRA_SCREENER", item.screener) }
        )
    }

    override fun onFavoriteClick(item: ScreenerListItem) {
        // No local update is needed: the view model republishes screeners, and the observer
        // rebuilds the list with the new favorite state.
        viewModel.toggleFavorite(item.screener)
    }

    private fun initViews() {
        setupToolbar()
        setupRecyclerView()
        setupAdBanner()
    }

    private fun setupToolbar() {
        // An empty title keeps the toolbar from showing text next to the up arrow.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun setupAdBanner() {
        val banner = AdMobSmartBanner(findViewById<View>(android.R.id.content), getString(R.string.admob_id_banner))
        // The banner is revealed only after an ad has loaded, so it stays hidden if loading fails.
        banner.listener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                banner.showWithAnimation()
            }
        }
        // The banner is added as a lifecycle observer before loadAd starts the request.
        lifecycle.addObserver(banner)
        banner.loadAd()
    }

    private fun observeScreeners() {
        viewModel.screeners.observe(this) { showScreeners(buildItems(it)) }
    }

    private fun showScreeners(items: List<TypedItem>) {
        adapter.setItems(items)
        // The empty view shows when there are no items, including when the list was null.
        binding.summary.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * For example, three screeners with one favorite give seven items: a "my screeners" header,
     * the favorite, a divider, a "screeners" header, then all three screeners.
     */
    private fun buildItems(screeners: List<Screener>?): List<TypedItem> {
        val result = mutableListOf<TypedItem>()

        // A null list yields an empty result, which makes showScreeners display the empty view.
        screeners ?: return result

        // Favorites come first, followed by the full list of screeners
        val favorites = screeners.filter { it.favorite }
        for (screener in favorites) {
            val item = ScreenerListItem(screener)
            item.listener = this
            result.add(item)
        }

        // Headers and the divider are added only when there is at least one favorite; index 0 puts
        // the first header above the favorites already added.
        if (result.isNotEmpty()) {
            result.apply {
                add(0, HeaderListItem(getString(R.string.my_screeners)))
                add(DividerItem())
                add(HeaderListItem(getString(R.string.screeners)))
            }
        }

        // The full list is added unfiltered, so each favorite appears twice, once in each section.
        for (screener in screeners) {
            val item = ScreenerListItem(screener)
            item.listener = this
            result.add(item)
        }

        return result
    }
}
