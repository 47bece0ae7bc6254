/*
 * Shows the quote figures of one stock as a list of name–value rows, with pull-to-refresh and an
 * ad banner. In onCreate the fragment hands its own lifecycle to the view model. Once the view
 * exists it builds the swipe controller, the list adapter and the banner, and then observes the
 * view model's loading flag and stock. Each new stock is turned into rows by buildRows and passed
 * to submitRows, which switches between the list and an empty view. A pull-down calls onRefresh,
 * and the loading flag that follows starts and stops the spinner.
 */
package com.solderex.common.ui.details.fragment.rates

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di2.AppGlobals
import app.ui.item.MoreListItem
import app.ui.item.RateItem
import com.google.android.gms.ads.AdListener
import com.solderex.common.ads.admob.AdMobBanner
import com.solderex.common.databinding.FragmentRatesBinding
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.ui.details.DetailsType
import common.getColor
import dagger.hilt.android.AndroidEntryPoint
import app.calendar2.NumberFormatter
import app.adapter.TypedItem
import screens.Destination
import com.solderex.common.R.color as ColorRes
import com.solderex.common.R.string as StringRes
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController

@AndroidEntryPoint
class RatesFragment : Hilt_RatesFragment<FragmentRatesBinding>(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to this fragment, so onCreate, the observers and onRefresh all talk to the same
     * instance, which outlives configuration changes.
     */
    private val viewModel: RatesViewModel by viewModels()

    /**
     * Assigned in setupRecycler, so nothing may use it before setupViews has run.
     */
    private lateinit var adapter: ItemAdapter

    companion object {
        /**
         * The stock goes into the fragment's arguments bundle, which the framework keeps when it
         * recreates the fragment.
         */
        fun create(stock: Stock): RatesFragment {
            val args = Bundle().apply {
                putParcelable("ARG_STOCK", stock)
            }
            return RatesFragment().apply {
                arguments = args
            }
        }

        /**
         * Delegates to create, so both entry points build identical fragments.
         */
        fun newInstance(stock: Stock): RatesFragment = create(stock)
    }

    private lateinit var swipeRefreshManager: SwipeRefreshController

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRatesBinding
        get() = FragmentRatesBinding::inflate

    override val titleRes: Int
        get() = StringRes.rates_title

    override val bindingClass: Class<RatesFragment>
        get() = RatesFragment::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super<Hilt_RatesFragment>.onCreate(savedInstanceState)
        // The view model observes the fragment lifecycle rather than the view lifecycle, so its
        // start and stop handlers follow the fragment's own start and stop.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must come before observeData, because the observers use the lateinit adapter and
        // swipeRefreshManager that setupViews assigns.
        setupViews()
        observeData()
    }

    private fun addPriceRow(
        list: ArrayList<TypedItem>,
        value: Double?,
        nameRes: Int,
    ) {
        // Null and zero are both treated as missing, so a price of exactly 0.0 never gets a row.
        if (value != null && value != 0.0) {
            list.add(
                RateItem(
                    name = getString(nameRes),
                    value = NumberFormatter.formatSigned(value, true, false),
                )
            )
        }
    }

    private fun addVolumeRow(
        list: ArrayList<TypedItem>,
        value: Long?,
        nameRes: Int,
    ) {
        // The same null-or-zero rule applies here; the Long is widened to Double only for the
        // compact formatter.
        if (value != null && value != 0L) {
            list.add(
                RateItem(
                    name = getString(nameRes),
                    value = NumberFormatter.formatCompact(value.toDouble()),
                )
            )
        }
    }

    private fun addColoredRow(
        list: ArrayList<TypedItem>,
        value: Double?,
        nameRes: Int,
    ) {
        if (value != null && value != 0.0) {
            val formatted = NumberFormatter.formatPercent(value, true)
            val spannable = SpannableString(formatted)
            // Zero is already filtered out above, so this test only decides between positive and
            // negative: 1.8 gets the positive colour and -2.5 the negative one.
            val colorRes = if (value >= 0) {
                ColorRes.positive
            } else {
                ColorRes.negative
            }
            val color = getColor(requireContext(), colorRes)
            // The span runs over the whole formatted string, so the entire percentage, sign
            // included, is coloured.
            spannable.setSpan(
                ForegroundColorSpan(color),
                0,
                formatted.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            list.add(
                RateItem(
                    name = getString(nameRes),
                    value = spannable,
                )
            )
        }
    }

    /**
     * Returns an empty list when there is no stock or no quote, and submitRows then shows the
     * empty view. Rows keep a fixed order: prices, percentage changes, volumes, ratios, then
     * expiry. Each row appears only when its value is present and non-zero.
     */
    private fun buildRows(stock: Stock?): List<TypedItem> {
        val rows = arrayListOf<TypedItem>()
        val quote = stock?.quote ?: return rows

        addPriceRow(rows, quote.regularMarketPreviousClose, StringRes.previous_close)
        addPriceRow(rows, quote.regularMarketOpen, StringRes.open)
        addPriceRow(rows, quote.bid, StringRes.bid)
        addPriceRow(rows, quote.ask, StringRes.ask)
        addPriceRow(rows, quote.regularMarketDayHigh, StringRes.day_high)
        addPriceRow(rows, quote.regularMarketDayLow, StringRes.day_low)
        addPriceRow(rows, quote.fiftyTwoWeekHigh, StringRes.fifty_two_week_high)
        addPriceRow(rows, quote.fiftyTwoWeekLow, StringRes.fifty_two_week_low)
        // When coinQuote is null, all six percentage rows are skipped through the null-or-zero
        // check.
        addColoredRow(rows, quote.coinQuote?.percentChange1h, StringRes.change_1h)
        addColoredRow(rows, quote.coinQuote?.percentChange24h, StringRes.change_24h)
        addColoredRow(rows, quote.coinQuote?.percentChange7d, StringRes.change_7d)
        addColoredRow(rows, quote.coinQuote?.percentChange30d, StringRes.change_30d)
        addColoredRow(rows, quote.coinQuote?.percentChange60d, StringRes.change_60d)
        addColoredRow(rows, quote.coinQuote?.percentChange90d, StringRes.change_90d)
        addVolumeRow(rows, quote.regularMarketVolume, StringRes.volume)
        addVolumeRow(rows, quote.averageDailyVolume3Month, StringRes.average_volume_3_month)
        addVolumeRow(rows, quote.volume24Hr, StringRes.volume_24h)
        addVolumeRow(rows, quote.volumeAllCurrencies, StringRes.volume_all_currencies)
        addVolumeRow(rows, quote.marketCap, StringRes.market_cap)
        addPriceRow(rows, quote.trailingPE, StringRes.trailing_pe)
        addPriceRow(rows, quote.epsTrailingTwelveMonths, StringRes.eps)

        // Only expireDate is checked here, while the shown text is read from displayExpireDate.
        if (quote.expireDate != null) {
            rows.add(
                RateItem(
                    name = getString(StringRes.expire_date),
                    value = quote.displayExpireDate!!,
                )
            )
        }
        // Equities get a link to the full statistics screen
        if (stock.type === Quote.Type.EQUITY && rows.isNotEmpty()) {
            // The isNotEmpty test keeps a lone More link off a quote that has no figures, so such
            // a quote still shows the empty view.
            rows.add(
                MoreListItem {
                    openDetails(stock)
                }
            )
        }
        return rows
    }

    private fun observeData() {
        // A null loading value is treated as not loading.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            updateRefresh(loading ?: false)
        }
        // Each stock update rebuilds the whole row list rather than patching the rows already
        // shown.
        viewModel.stock.observe(viewLifecycleOwner) { stock ->
            submitRows(buildRows(stock))
        }
    }

    private fun setupViews() = with(binding) {
        // The fragment is passed as the refresh listener, so a swipe ends up in onRefresh.
        swipeRefreshManager = SwipeRefreshController(swipeRefreshLayout, this@RatesFragment)
        setupRecycler()
        setupAds()
    }

    private fun setupRecycler() = with(binding) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        adapter = ItemAdapter(arrayListOf())
        adapter.attachRecyclerView(recyclerView)
        recyclerView.scrollTo(0, 0)
    }

    private fun setupAds() {
        // Debuggable builds hide the ad container and never request an ad.
        if (AppGlobals.isDebuggable) {
            binding.container.visibility = View.GONE
        } else {
            // The banner is revealed only after an ad loads. Adding it as a lifecycle observer
            // lets it follow the view's lifecycle events.
            AdMobBanner(binding.adMediumView).let { banner ->
                banner.setListener(object : AdListener() {
                    override fun onAdLoaded() {
                        banner.showWithAnimation()
                    }
                })
                viewLifecycleOwner.lifecycle.addObserver(banner)
                // The load starts only after the listener and the lifecycle observer are attached,
                // so the loaded callback cannot fire before the reveal is wired up.
                banner.loadAd()
            }
        }
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    private fun openDetails(stock: Stock) {
        val args = Bundle().apply {
            // The details type travels as an enum ordinal, so the receiving screen must decode it
            // against the same DetailsType order, and reordering the enum would change which
            // screen opens.
            putInt(
                "EXTRA_DETAILS_TYPE",
                DetailsType.STATISTICS.ordinal
            )
            putParcelable("EXTRA_STOCK", stock)
        }
        navigator.open(Destination.DETAILS_TYPE, args)
    }

    private fun updateRefresh(refreshing: Boolean) {
        if (refreshing) {
            swipeRefreshManager.startRefreshing()
        } else {
            swipeRefreshManager.stopRefreshing()
        }
    }

    private fun submitRows(rows: List<TypedItem>) = with(binding) {
        adapter.setItems(rows)
        if (rows.isEmpty()) {
            contentBinding.emptyView.visibility = View.VISIBLE
            // An empty list also hides the ad container, so a banner never shows above the empty
            // view.
            container?.visibility = View.GONE
        } else {
            contentBinding.emptyView.visibility = View.GONE
            // The container comes back only outside debuggable builds, matching setupAds, which
            // keeps it hidden there.
            if (AppGlobals.isDebuggable.not()) {
                container?.visibility = View.VISIBLE
            }
        }
    }
}
