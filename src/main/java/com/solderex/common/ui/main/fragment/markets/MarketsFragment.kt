/*
 * Builds a tabbed pager of market pages once the view model supplies a market map: a fixed
 * overview page comes first, then one page per map entry. The fragment for each entry is chosen by
 * matching its key against two ids from the injected data source. The view model is registered as
 * a lifecycle observer in onCreate, and observation starts in onViewCreated against the view
 * lifecycle. Each non-null map rebuilds the adapter. The selected tab is written to savedPage on
 * every page change and restored after the adapter is set.
 */
package com.solderex.common.ui.main.fragment.markets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.TabPagerBinding as FragmentMarketsBinding
import com.solderex.common.model.Market
import com.solderex.common.ui.common.fragment.cryptos.CryptosFragment
import com.solderex.common.ui.common.fragment.currencies.CurrenciesFragment
import com.solderex.common.ui.common.fragment.market.MarketFragment
import com.solderex.common.ui.common.fragment.stocks_overview.StocksOverviewFragment
import com.solderex.common.ui.main.BaseMainActivity
import dagger.hilt.android.AndroidEntryPoint
import fragment.BaseBindingFragment
import javax.inject.Inject
import app.markets.MarketDataSource
import pager.PageChangeListener
import pager.TabsAdapter
import scroll.ScrollToTop as Refreshable
import com.solderex.common.R.string as StringRes

@AndroidEntryPoint
class MarketsFragment : Hilt_MarketsFragment<FragmentMarketsBinding>(), Refreshable {

    @Inject
    lateinit var resources: MarketDataSource

    private val viewModel by viewModels<MarketsViewModel>()

    private fun observeMarkets() {
        viewModel.markets.observe(viewLifecycleOwner) {
            // A null map is ignored, leaving the pager as it was.
            if (it != null) setupPages(it)
        }
    }

    private fun setupPages(marketMap: Map<String, Market>) {
        val pageTitles = mutableListOf<String>()
        val pageFragments = mutableListOf<BaseBindingFragment<*>>()

        // The overview page is always index 0, so map entries start at index 1 and scrollToTop
        // lands here.
        pageTitles += getString(StringRes.overview)
        pageFragments += StocksOverviewFragment.newInstance()

        // Currency and crypto markets get their own dedicated pages
        marketMap.forEach { (key, market) ->
            pageTitles += market.name
            // Pages follow the map's iteration order; keys matching neither id get a generic
            // MarketFragment built from the Market value.
            pageFragments += when (key) {
                resources.marketOverview.value.id -> CurrenciesFragment.newInstance()
                resources.marketGainers.value.id -> CryptosFragment.newInstance()
                else -> MarketFragment.newInstance(market)
            }
        }

        with(binding) {
            viewPager.apply {
                // Keeps up to two pages on each side of the current one alive, so neighbouring
                // tabs are not recreated on every swipe.
                offscreenPageLimit = 2
                adapter = TabsAdapter(
                    pages = pageFragments.toTypedArray(),
                    titles = pageTitles.toTypedArray(),
                    fragmentManager = childFragmentManager,
                    context = requireContext()
                )
            }
            tabLayout.setupWithViewPager(viewPager)
            viewPager.addOnPageChangeListener(object : PageChangeListener {
                override fun onPageSelected(position: Int) {
                    viewModel.savedPage = position
                }
            })
            // Restore the last selected page, falling back to the first one if it no longer exists
            viewPager.setCurrentItem(
                with(viewModel.savedPage) {
                    // Example: a savedPage of 5 with four pages (overview plus three markets)
                    // falls back to 0, while a savedPage of 2 is kept.
                    if (this < pageFragments.size) this else 0
                }, false
            )
        }
    }

    override fun scrollToTop(refreshing: Boolean) {
        // Page 0 is always the overview; the refreshing flag is passed as the smooth-scroll
        // argument.
        binding.viewPager.setCurrentItem(0, refreshing)
    }

    /**
     * Sets the host title from titleRes on every resume; the cast requires the host to be a
     * BaseMainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as BaseMainActivity).setTitleText(titleRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreate because viewLifecycleOwner and binding exist only once
        // the view is created.
        observeMarkets()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketsBinding get() {
        return FragmentMarketsBinding::inflate
    }

    override val bindingClass: Class<MarketsFragment> get() {
        return MarketsFragment::class.java
    }

    override val titleRes: Int get() {
        return StringRes.markets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the view model to the fragment lifecycle, not the view lifecycle, so it stays
        // registered across view recreation.
        lifecycle.addObserver(viewModel)
    }
}
