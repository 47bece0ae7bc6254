/*
 * Shows one stock's detail screen: a header with price, change, market status and extended-hours
 * quote, a tab pager whose tabs depend on the security type, a menu for adding to a list, alerts
 * and refresh, and a banner ad. The stock comes from DetailsViewModel, which must already hold a
 * value when onCreate runs because setup reads it with non-null assertions. After setup, observing
 * the view model's stock redraws the changing header fields on every update. Network callbacks are
 * registered only between onStart and onStop, and they pause or resume the view model's updates.
 */
package com.solderex.common.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.google.android.gms.ads.AdListener
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.ads.admob.AdMobWaitInterstitial
import com.solderex.common.base.activity.NetworkManager
import com.solderex.common.databinding.ActivityDetailsBinding
import com.solderex.common.model.MarketState
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.ui.add_alert.AddAlertActivity
import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog
import com.solderex.common.ui.common.fragment.news.NewsFragment
import com.solderex.common.ui.details.fragment.analysis.AnalysisFragment
import com.solderex.common.ui.details.fragment.chart.ChartFragment
import com.solderex.common.ui.details.fragment.crypto_profile.CryptoProfileFragment
import com.solderex.common.ui.details.fragment.dividends.DividendsFragment
import com.solderex.common.ui.details.fragment.earnings.EarningsFragment
import com.solderex.common.ui.details.fragment.exchanges.ExchangesFragment
import com.solderex.common.ui.details.fragment.financials.FinancialsFragment
import com.solderex.common.ui.details.fragment.profile.ProfileFragment
import com.solderex.common.ui.details.fragment.rates.RatesFragment
import com.solderex.common.ui.notes.fragment.NotesFragment
import app.news2.MsnNewsCategory
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.calendar2.StockViews
import app.calendar2.TimeUtils
import screens.Destination
import app.newsfeed.NewsFeedParams
import pager.TabsPagerAdapter
import app.preferences.AppPreferences
import app.quote.QuoteDisplayFormatter
import com.solderex.common.R.drawable as AppDrawables
import app.res.ResourceIds
import com.solderex.common.R.menu as RMenu
import com.solderex.common.R.string as StringRes
import fragment.BaseBindingFragment
import ui.network.ConnectivityBanner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class DetailsActivity : Hilt_DetailsActivity<ActivityDetailsBinding>(),
    NetworkManager.NetworkListener,
    ConnectivityBanner.ConnectivityListener {

    override val bindingInflater: (LayoutInflater) -> ActivityDetailsBinding =
        ActivityDetailsBinding::inflate
    override val activityClass = DetailsActivity::class.java

    @Inject
    lateinit var analyticsTracker: AppPreferences

    private lateinit var networkSnackbar: ConnectivityBanner

    private val viewModel by viewModels<DetailsViewModel>()

    @Inject
    lateinit var waitInterstitial: AdMobWaitInterstitial

    /**
     * The interstitial and the view model are added as lifecycle observers before any view is
     * built, so they receive this activity's lifecycle events from creation onward.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(waitInterstitial)
        lifecycle.addObserver(viewModel)

        // setupViews runs before observeStock, so the header is filled once from the current value
        // even before the first observer callback arrives.
        setupViews()
        observeStock()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(RMenu.menu_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ResourceIds.action_add_stock -> {
                // Throws if the view model has no stock yet.
                val stock = viewModel.stock.value!!
                AddStockDialog.newInstance(stock, AddStockDialog.Mode.ADD)
                    .showWithClassTag(supportFragmentManager)
                return true
            }
            ResourceIds.action_add_alert -> {
                val bundle = Bundle()
                bundle.putParcelable(AddAlertActivity.EXTRA_STOCK, viewModel.stock.value)
                navigation.open(Destination.ADD_ALERT, bundle)
            }
            ResourceIds.action_refresh -> {
                viewModel.refresh()
                return true
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registration is tied to the started state, so neither this activity nor the banner receives
     * network callbacks while the screen is stopped.
     */
    override fun onStart() {
        super.onStart()
        networkManager.addListener(this)
        networkManager.addListener(networkSnackbar)
        // Changes that happened while stopped were not delivered, so the banner is brought in line
        // with the current connectivity right after it is registered again.
        networkSnackbar.updateState()
    }

    override fun onStop() {
        super.onStop()
        networkManager.removeListener(this)
        networkManager.removeListener(networkSnackbar)
    }

    private fun setupViews() {
        // Must be created here during onCreate because onStart uses this lateinit field right
        // after.
        networkSnackbar = ConnectivityBanner(
            binding.coordinatorLayout,
            this
        )

        val stock = viewModel.stock.value!!

        updateHeader(stock)
        setupTabs()
        updatePrice(viewModel.stock.value!!)
        updateChange(viewModel.stock.value!!)
        updateMarketStatus(viewModel.stock.value!!)

        // The ad is set up last, after the header and tabs are in place.
        setupAdBanner()
    }

    private fun setupAdBanner() {
        val ad = AdMobSmartBanner(
            findViewById(android.R.id.content),
            getString(StringRes.admob_banner_unit_id)
        )
        // The banner is only revealed, with an animation, once an ad has actually loaded; the
        // listener is set before loadAd so that callback cannot be missed.
        ad.setListener(object : AdListener() {
            override fun onAdLoaded() {
                ad.showWithAnimation()
            }
        })
        // As a lifecycle observer the banner follows this activity's lifecycle events.
        lifecycle.addObserver(ad)
        ad.loadAd()
    }

    private fun setupTabs() {
        val stock = viewModel.stock.value!!

        // Chart, rates, news and notes tabs come first for every type; type-specific tabs are
        // appended after them, so their indexes shift with the type.
        val fragments = mutableListOf<BaseBindingFragment<*>>()

        fragments.add(ChartFragment.newInstance(stock))
        fragments.add(RatesFragment.newInstance(stock))
        fragments.add(createNewsFragment(stock))
        fragments.add(NotesFragment.newInstance(stock.symbol))

        when (stock.type) {
            Quote.Type.EQUITY -> {
                // A symbol containing a dot, such as "ABC.X", gets no analysis tab, but its other
                // equity tabs are still added.
                if (!stock.symbol.contains(".")) {
                    fragments.add(AnalysisFragment.newInstance(stock))
                }
                fragments.add(FinancialsFragment.newInstance(stock))
                fragments.add(EarningsFragment.newInstance(stock))
                fragments.add(DividendsFragment.newInstance(stock))
                fragments.add(ProfileFragment.newInstance(stock))
            }
            Quote.Type.MUTUALFUND, Quote.Type.ETF -> {
                fragments.add(DividendsFragment.newInstance(stock))
                fragments.add(ProfileFragment.newInstance(stock))
            }
            Quote.Type.CRYPTOCURRENCY -> {
                fragments.add(ExchangesFragment.newInstance(stock))
                fragments.add(CryptoProfileFragment.newInstance(stock))
            }
            else -> {
            }
        }

        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt on each swipe.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter =
            TabsPagerAdapter(
                fragments.toTypedArray(),
                null,
                supportFragmentManager,
                this
            )
        // The tab strip takes its tabs from the pager adapter, so it must be linked after the
        // adapter is set.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Open the tab requested by the intent, matched by the fragment class name
        val extraTab = intent.getStringExtra("EXTRA_TAB")
        // The return leaves setupTabs at the first match; with no extra or no match the pager
        // stays on its first page.
        fragments.forEachIndexed { index, fragment ->
            if (extraTab == fragment.bindingClass.name) {
                binding.viewPager.setCurrentItem(index, false)
                return
            }
        }
    }

    private fun createNewsFragment(stock: Stock): NewsFragment {
        // Search keyword: first display part with punctuation turned into single spaces
        val keyword = QuoteDisplayFormatter.getDisplayParts(
            this,
            stock.quote?.shortName ?: "",
            stock.quote?.quoteType ?: ""
        )[0].replace(".", " ").replace(",", " ").replace("  ", " ").trim()
        // The localized market comes from a string resource; crypto news uses only the "en-us"
        // category, while other types query both the localized and "en-us" markets and also search
        // by the symbol.
        val market = getString(StringRes.news_market)
        return when (stock.type) {
            Quote.Type.CRYPTOCURRENCY -> NewsFragment.create(
                NewsFeedParams(
                stockParam = stock.symbol,
                categories = listOf(
                    MsnNewsCategory(
                        name = keyword,
                        market = "en-us"
                    )
                )
            ))
            else -> NewsFragment.create(
                NewsFeedParams(
                stockParam = stock.symbol,
                categories = listOf(
                    MsnNewsCategory(
                        name = keyword,
                        market = market
                    ),
                    MsnNewsCategory(
                        name = keyword,
                        market = "en-us"
                    )
                ),
                searchParams = listOf(stock.symbol)
            ))
        }
    }

    /**
     * Losing the connection makes the view model release its updates; onNetworkResumed asks it to
     * start them again.
     */
    override fun onNetworkLost() {
        viewModel.release()
    }

    override fun onNetworkResumed() {
        viewModel.resumeUpdates()
    }

    private fun observeStock() {
        // The header title and icon are set only once in setupViews; this observer refreshes just
        // the price, change, status line and extended-hours block.
        viewModel.stock.observe(this) { stock ->
            updateChange(stock)
            updatePrice(stock)
            updateMarketStatus(stock)
            updateExtendedHours(stock)
        }
    }

    private fun updateHeader(stock: Stock) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setContentInsetStartWithNavigation(0)
        binding.headerSubtitle.text = stock.displayName
        binding.headerTitle.text = stock.displaySymbolWithContract
        StockIcons.bindIcon(
            binding.tabsPanel.iconContainer,
            stock
        )
    }

    /**
     * The trailing false is passed the same way to every bindChange call in this class.
     */
    private fun updateChange(stock: Stock) {
        StockViews.bindChange(
            binding.headerPanel.changeTextView,
            stock.quote?.regularMarketChange, stock.quote?.regularMarketChangePercent,
            false
        )
        StockViews.setChangeIcon(
            binding.headerPanel.changeIcon,
            stock
        )
    }

    private fun updateMarketStatus(stock: Stock) {
        StockViews.tintMarketStatus(
            binding.headerPanel.marketStateIcon,
            stock
        )
        val builder = StringBuilder("")
        // The quote time is in seconds and is scaled to milliseconds; a value of 0 or less, or a
        // missing one, leaves out the time and its " - " separator.
        stock.quote?.regularMarketTime
            ?.takeIf { it > 0 }
            ?.let {
                builder.append(formatTime(it * 1000L))
                builder.append(" - ")
            }
        stock.quote?.fullExchangeName?.let {
            builder.append(it)
            builder.append(" ")
        }
        stock.quote?.currency?.let {
            builder.append("($it)")
        }
        // The flags are nullable, so null counts as neither state; a closed market takes
        // precedence over real time. Example: time 14:05:09, exchange "Exchange", currency USD,
        // closed gives "14:05:09 - Exchange (USD). " followed by the closed text and a final
        // period.
        var marketState: String? = null
        if (stock.isMarketOpen == false) {
            marketState = getString(StringRes.market_closed)
        } else if (stock.isRealTime == true) {
            marketState = getString(StringRes.real_time)
        }
        if (marketState != null) {
            builder.append(". $marketState.")
        }
        binding.headerPanel.marketStateText.text = builder.toString()
    }

    /**
     * The pre-market block appears only when the state is PRE and a pre-market price exists. The
     * after-hours block appears for any state except REGULAR when a post-market price exists,
     * including PRE with no pre-market price. In all other cases the whole group is hidden.
     */
    private fun updateExtendedHours(stock: Stock) {
        val quote = stock.quote
        if (quote?.preMarketPrice != null && stock.marketState == MarketState.PRE) {
            binding.headerPanel.stateLabel.setText(StringRes.pre_market)
            binding.headerPanel.stateIcon.setImageResource(
                AppDrawables.ic_pre_market
            )
            // quote is a local val here, so the null check in the condition lets preMarketPrice be
            // used as non-null.
            binding.headerPanel.statePriceTextView.text = NumberFormatter
                .formatSigned(quote.preMarketPrice, true, false)
            StockViews.bindChange(
                binding.headerPanel.postChangeTextView,
                quote.preMarketChange, quote.preMarketChangePercent,
                false
            )
            binding.headerPanel.extendedHoursGroup.visibility = View.VISIBLE
        } else if (quote?.postMarketPrice != null && stock.marketState != MarketState.REGULAR) {
            binding.headerPanel.stateLabel.setText(StringRes.after_hours)
            binding.headerPanel.stateIcon.setImageResource(
                AppDrawables.ic_after_hours
            )
            binding.headerPanel.statePriceTextView.text = NumberFormatter
                .formatSigned(quote.postMarketPrice, true, false)
            StockViews.bindChange(
                binding.headerPanel.postChangeTextView,
                quote.postMarketChange, quote.postMarketChangePercent,
                false
            )
            binding.headerPanel.extendedHoursGroup.visibility = View.VISIBLE
        } else {
            binding.headerPanel.extendedHoursGroup.visibility = View.GONE
        }
    }

    private fun updatePrice(stock: Stock) {
        // Shows "N/A" when there is no quote or the quote gives no display price.
        binding.headerPanel.priceTextView.text = stock.quote?.getDisplayPrice() ?: "N/A"
    }

    private fun formatTime(millis: Long): String {
        // A time on the current day is shown as a time with seconds, such as 14:05:09; any other
        // day shows only day and month.
        val pattern: String = if (TimeUtils.isSameDay(millis))
            "HH:mm:ss" else "dd/MM"
        // A fixed English locale keeps the digits the same whatever the device language; the
        // instant is still rendered in the device's default time zone.
        return SimpleDateFormat(pattern, Locale.ENGLISH)
            .format(Date(millis))
    }

    companion object

}
