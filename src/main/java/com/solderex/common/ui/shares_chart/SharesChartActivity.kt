/*
 * Shows a portfolio's holdings as a pie chart with a matching list below it. The view model
 * publishes a list of chart entries. Each emission is drawn by the chart helper and turned into a
 * header row plus one row per stock for the adapter. Tapping the header opens a chooser of chart
 * metrics, and tapping a row opens that stock's details. An ad banner is attached to the content
 * view and appears once an ad loads.
 */
package com.solderex.common.ui.shares_chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import chart.PieChartHelper
import com.google.android.gms.ads.AdListener
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.ui.shares_chart.Hilt_SharesChartActivity as BaseActivity
import com.solderex.common.databinding.ActivitySharesChartBinding
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui.item.SharesChartHeaderListItem
import app.ui.item.SharesChartListItem
import app.adapter.TypedItem
import app.preferences.AppPreferences
import app.ui.ItemAdapter
import com.solderex.common.R.string as StringRes
import screens.Destination
import sharechart.ChartMetric
import sharechart.SharesChartData

@AndroidEntryPoint
class SharesChartActivity : BaseActivity<ActivitySharesChartBinding>(),
    SharesChartListItem.SharesChartListener, SharesChartHeaderListItem.OnChartHeaderClickListener {

    override val bindingInflater: (LayoutInflater) -> ActivitySharesChartBinding
        get() = ActivitySharesChartBinding::inflate

    private val viewModel: SharesChartViewModel by viewModels()

    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var chartManager: PieChartHelper
    private lateinit var adapter: ItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing the lifecycle lets the view model register on the event bus at start and
        // unregister at stop, which is how a metric picked in the chooser reaches it.
        lifecycle.addObserver(viewModel)
        // Views must be set up before observing, since the observer uses chartManager and the
        // adapter, which are lateinit and assigned there.
        setupViews()
        observeItems()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(item: SharesChartListItem) {
        val bundle = Bundle()
        // The details screen receives the tapped stock under this key.
        bundle.putParcelable("EXTRA_STOCK", item.data.stock)
        navigation.open(Destination.DETAILS, bundle)
    }

    override fun onHeaderClick() {
        // Titles are listed in ChartMetric.values() order because the view model maps the chosen
        // position back through that same array.
        val titles = ChartMetric.values().map<ChartMetric, CharSequence> {
            getString(it.titleRes)
        }.toTypedArray()
        ItemChooserDialog.newInstance(null, titles).showWithClassTag(supportFragmentManager)
    }

    override val activityClass: Class<SharesChartActivity>
        get() = SharesChartActivity::class.java

    private fun observeItems() {
        viewModel.sharesData.observe(this) { data ->
            chartManager.showItems(data!!)
            updateAdapter(createChartItems(data))
        }
    }

    private fun createChartItems(data: List<SharesChartData>?): List<TypedItem> {
        val items = mutableListOf<TypedItem>()
        // With no data the list stays empty, so no header row is added either.
        if (data == null) return items

        // The header total is the plain sum of signed values, so it is negative for loss metrics:
        // entries 30 and 20 give 50, while -30 and -10 give -40.
        val totalValue = data
            .map { it.chartValue }
            .sum()
        items += SharesChartHeaderListItem(
            chartType = viewModel.type,
            value = totalValue,
            portfolio = viewModel.portfolio
        ).also { it.listener = this }

        items += data.map {
            SharesChartListItem(
                data = it,
                portfolio = viewModel.portfolio
            ).also { item -> item.listener = this }
        }

        return items
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
        chartManager = PieChartHelper(binding.pieChart, preferences.theme)
        setupAdBanner()
    }

    private fun setupToolbar() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@SharesChartActivity)
            // The cast assumes the RecyclerView keeps its default animator. Turning off change
            // animations stops rows from animating when setItems replaces them.
            val itemAnimator = itemAnimator as SimpleItemAnimator
            itemAnimator.supportsChangeAnimations = false
            isNestedScrollingEnabled = false
        }
        adapter = ItemAdapter(mutableListOf())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun updateAdapter(items: List<TypedItem>) {
        adapter.setItems(items)
        // The empty view is shown only when the final list, header included, has no rows.
        binding.emptyState.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun setupAdBanner() {
        // The banner is placed relative to the activity's root content view.
        val adView = findViewById<View>(android.R.id.content)
        val adIdRes = getString(StringRes.bannerAdUnitId)
        val smartBanner = AdMobSmartBanner(adView, adIdRes)
        // The banner stays hidden until an ad has loaded, then appears with an animation.
        smartBanner.listener = object : AdListener() {
            override fun onAdLoaded() {
                smartBanner.showWithAnimation()
            }
        }
        // Adding the observer before loading lets the banner receive the activity's lifecycle
        // events from the first request onward.
        lifecycle.addObserver(smartBanner)
        smartBanner.loadAd()
    }
}
