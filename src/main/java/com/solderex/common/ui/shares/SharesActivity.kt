/*
 * Lists one stock's shares under date headers, with a loss figure shown on at most one sale.
 * SharesViewModel supplies the stock and a live list of its shares. Each new list is turned into
 * divider, header and share items by buildItems and passed to ItemAdapter, and an empty-state view
 * is shown when the list is empty. The add button and a click on a share both open the add-share
 * screen with the stock, and a click also passes the share id. A long press offers deleting that
 * share or all of them.
 */
package com.solderex.common.ui.shares

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ItemType
import app.adapter.TypedItem
import com.google.android.gms.ads.AdListener as AdLoadListener
import app.calendar2.GainsCalculator
import screens.Destination
import com.solderex.common.R.string as StringRes
import app.ui.ItemAdapter
import com.solderex.common.ads.admob.AdMobSmartBanner
import app.binding.FabRecyclerBinding as ActivitySharesBinding
import com.solderex.common.model.Share
import app.ui.item.DividerItem
import app.ui.item.HeaderListItem
import app.ui.item.ShareHeaderItem
import app.ui.item.ShareItem as ShareListItem
import common.isNullOrEmpty
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class SharesActivity : Hilt_SharesActivity<ActivitySharesBinding>(), ShareListItem.ShareListener {

    override val bindingInflater: (LayoutInflater) -> ActivitySharesBinding get() =
        SharesBindingInflater

    override val activityClass = SharesActivity::class.java

    private val viewModel: SharesViewModel by viewModels()

    private lateinit var adapter: ItemAdapter

    private fun observeShares() {
        viewModel.shares.observe(this) {
            updateAdapter(buildItems(it))
        }
    }

    /**
     * buildItems returns an empty list only for null or empty shares, so the empty state shows
     * exactly when there are no shares.
     */
    private fun updateAdapter(items: List<TypedItem>) {
        adapter.setItems(items)
        binding.emptyState.emptyLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The locale string is split on "-", so "en-US" gives language "en" and region "US". The
     * destructuring reads the second part, so a value without "-" throws
     * IndexOutOfBoundsException.
     */
    private fun formatDate(date: Long): String {
        return getString(StringRes.locale).split("-").let { (lang, region) ->
            SimpleDateFormat("dd MMMM yyyy", Locale(lang, region)).format(Date(date))
        }
    }

    private fun buildItems(shares: List<Share>?): MutableList<TypedItem> {
        val items = mutableListOf<TypedItem>()
        if (shares.isNullOrEmpty()) return items
        items.add(ShareHeaderItem())
        var currentYear: Int? = null
        var currentDay: Int? = null
        // A single calendar is reused for every share and only supplies the day of year and the
        // year.
        val calendar = GregorianCalendar()
        for (share in shares!!) {
            calendar.timeInMillis = share.tradeDate
            val day = calendar.get(Calendar.DAY_OF_YEAR)
            val year = calendar.get(Calendar.YEAR)
            // A new date header starts whenever the date moves back.
            if (currentYear == null || currentDay == null || year < currentYear ||
                day < currentDay
            ) {
                items.add(DividerItem())
                items.add(HeaderListItem(formatDate(share.tradeDate)))
            }
            // The profit starts at 0.0 and is overwritten in the pass below.
            items.add(ShareListItem(share, 0.0, viewModel.currency).apply {
                listener = this@SharesActivity
            })
            currentYear = year
            currentDay = day
        }
        // Walking from the end, only the first sale with a negative value keeps it.
        var found = false
        // The items are updated in place, so the list returned below already carries the new
        // profits. For example, list order sell A (-5), buy B, sell C (-3) is walked as C, B, A: C
        // keeps -3, and B and A get 0.0.
        items.filter { typedItem -> typedItem.type == ItemType.SHARE }
            .reversed()
            .map {
                val item = it as ShareListItem
                var profit = GainsCalculator.getCountUpTo(item.share, shares)
                if (!found && item.share.isSell && profit < 0.0) {
                    found = true
                } else {
                    profit = 0.0
                }
                item.profit = profit
            }
        return items
    }

    private fun setupAdBanner() {
        val adView = findViewById<View>(android.R.id.content)
        val adUnitId = getString(StringRes.ad_unit_banner_shares)
        AdMobSmartBanner(adView, adUnitId).apply {
            listener = object : AdLoadListener() {
                override fun onAdLoaded() {
                    this@apply.showWithAnimation()
                }
            }
            lifecycle.addObserver(this)
        }.loadAd()
    }

    /**
     * The adapter must exist before updateAdapter runs, which is why setupViews comes before
     * observeShares in onCreate.
     */
    private fun setupRecyclerView() {
        binding.emptyState.emptyText.setText(StringRes.no_shares)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun setupToolbar() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
        setupAdBanner()
        binding.fab.setOnClickListener {
            openAddShareScreen()
        }
    }

    private fun openAddShareScreen() {
        val bundle = Bundle()
        // The stock parcelled here carries the shares list as it is at this moment, and that value
        // can be null. "EXTRA_STOCK" is the same key SharesViewModel uses to read its stock.
        bundle.putParcelable("EXTRA_STOCK", viewModel.stock.apply {
            shares = viewModel.shares.value
        })
        navigation.navigate(Destination.ADD_SHARE, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is registered to receive this activity's lifecycle events before any
        // views are built.
        lifecycle.addObserver(viewModel)
        setupViews()
        observeShares()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onShareLongClick(item: ShareListItem) {
        val items = arrayOf<CharSequence>(getString(StringRes.delete), getString(StringRes.delete_all))
        AlertDialog.Builder(this)
            .setItems(items) { _, which ->
                when (which) {
                    0 -> viewModel.deleteShare(item.share)
                    1 -> viewModel.clearShares()
                }
            }
            .show()
    }

    override fun onShareClick(item: ShareListItem) {
        val bundle = Bundle()
        bundle.putLong("EXTRA_SHARE_ID", item.share.id)
        bundle.putParcelable("EXTRA_STOCK", viewModel.stock.apply {
            shares = viewModel.shares.value
        })
        navigation.navigate(Destination.ADD_SHARE, bundle)
    }

    companion object

}
