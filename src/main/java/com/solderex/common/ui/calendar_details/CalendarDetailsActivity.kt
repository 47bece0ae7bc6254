/*
 * Screen that shows one economic-calendar Event passed in under ARG_EVENT. onCreate registers the
 * view model as a lifecycle observer, sets up the toolbar, header and ad banners, and then
 * observes the view model's event LiveData, binding each non-null event into the layout's labels.
 * Country names come from the injected MarketDataSource's countries map, keyed by the lowercased
 * country code. The smart banner loads in every build, while the medium banner is hidden in
 * debuggable builds.
 */
package com.solderex.common.ui.calendar_details

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.google.android.gms.ads.AdListener
import com.solderex.common.R
import com.solderex.common.ads.admob.AdMobBanner
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.api.trading_view.response.calendar.Event
import com.solderex.common.databinding.ActivityCalendarDetailsBinding
import dagger.hilt.android.AndroidEntryPoint
import app.di2.AppGlobals
import app.markets.MarketDataSource
import app.preferences.AppPreferences
import app.calendar2.CalendarViews
import app.calendar2.ThemeUtils
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class CalendarDetailsActivity : Hilt_CalendarDetailsActivity<ActivityCalendarDetailsBinding>() {

    /**
     * The base class uses this inflater to create the binding.
     */
    override val bindingInflater: (LayoutInflater) -> ActivityCalendarDetailsBinding get() {
        return ActivityCalendarDetailsBinding::inflate
    }

    override val activityClass: Class<CalendarDetailsActivity>
        get() = CalendarDetailsActivity::class.java

    private val viewModel: CalendarDetailsViewModel by viewModels()

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var resources: MarketDataSource

    private fun initAdMediumBanner() {
        // In debuggable builds the medium ad container is hidden and no ad is requested.
        if (AppGlobals.isDebuggable) {
            binding.contentFrame.visibility = View.GONE
        } else {
            // The banner is shown with an animation only after its ad has loaded.
            val banner = AdMobBanner(binding.adMediumView).apply {
                listener = object : AdListener() {
                    override fun onAdLoaded() {
                        showWithAnimation()
                    }
                }
            }
            // Registered as a lifecycle observer so the banner receives the activity's lifecycle
            // events.
            lifecycle.addObserver(banner)
            banner.loadAd()
        }
    }

    private fun initSmartBanner() {
        // The smart banner attaches to the window's content view, with its unit ID read from
        // string resources.
        val banner = AdMobSmartBanner(
            rootView = findViewById(android.R.id.content),
            adUnitId = getString(R.string.ad_smart_banner_unit_id),
        ).apply {
            listener = object : AdListener() {
                override fun onAdLoaded() {
                    showWithAnimation()
                }
            }
        }
        lifecycle.addObserver(banner)
        banner.loadAd()
    }

    private fun observeEvent() {
        // Null values are skipped, so the screen keeps the last bound event.
        viewModel.event.observe(this) {
            it?.let { event ->
                bindEvent(event)
            }
        }
    }

    private fun setupToolbar() {
        // Clears the toolbar title; the visible heading is the header text set in setupViews.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // The up arrow is handled as back in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupViews() {
        setupToolbar()
        binding.headerBinding.titleTextView.setText(R.string.common_calendar_actual)
        initSmartBanner()
        initAdMediumBanner()
    }

    @SuppressLint("SetTextI18n")
    private fun bindEvent(event: Event) = with(binding) {
        labelSeven.text = event.shortTitle
        primaryText.text =
            if (event.actual != null) event.actual.toString() + event.scale else "-"
        labelFive.text =
            if (event.forecast != null) event.forecast.toString() + event.scale else "-"
        labelEight.text =
            if (event.previous != null) event.previous.toString() + event.scale else "-"
        labelSix.setText(event.importance.nameRes)
        labelTwo.text = event.currency ?: "-"
        // A null country, a country missing from the map, or a map that is not loaded yet leaves
        // this label empty.
        labelOne.text = resources.countries.value?.get(event.country?.lowercase())?.name
        // dateMillis is read as epoch milliseconds; a null time clears the label.
        labelThree.text = if (event.dateMillis != null) SimpleDateFormat(
            "MMM dd, yyyy H:mm",
            ThemeUtils.getLocale(this@CalendarDetailsActivity)
        ).format(Date(event.dateMillis!!)) else null
        // A null or empty source is shown as "-".
        labelNine.text = if (event.source.isNullOrEmpty()) "-" else event.source
        CalendarViews.loadCountryFlag(this@CalendarDetailsActivity, event.country, iconImageView)
        CalendarViews.bindImportance(coordinatorLayout, event.importance)
        // An empty comment shows the empty view and leaves labelFour unchanged.
        if (event.comment.isNullOrEmpty()) {
            headerBinding.emptyView.visibility = View.VISIBLE
        } else {
            // On API 26 and above the comment is indented with three tabs; on older versions it is
            // only trimmed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                labelFour.text = "\t\t\t" + event.comment?.trim()
            } else {
                labelFour.text = event.comment?.trim()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the view model before observing lets it receive this activity's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        setupViews()
        observeEvent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Toolbar home is treated the same as the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Key under which the launching intent's extras must hold the Event; the view model reads
         * it from SavedStateHandle.
         */
        const val ARG_EVENT = "ARG_EVENT"
    }
}
