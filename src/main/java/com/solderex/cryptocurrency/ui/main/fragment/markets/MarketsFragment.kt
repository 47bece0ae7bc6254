/*
 * Shows the markets screen as a tab strip over a view pager with three crypto lists: top coins,
 * top gainers and top losers. Each list is limited to 100 entries and offers sorting. The selected
 * page is kept through MarketsViewModel, which stores it in preferences, so the pager reopens on
 * the last viewed page. The view model is attached as a lifecycle observer once in onCreate, while
 * the pager and its adapter are rebuilt each time the view is created.
 */
package com.solderex.cryptocurrency.ui.main.fragment.markets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.TabPagerBinding as FragmentMarketsBinding
import com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversFragment
import com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversViewModel
import com.solderex.common.ui.common.fragment.cryptos.CryptosFragment
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.cryptocurrency.R
import dagger.hilt.android.AndroidEntryPoint
import fragment.BaseBindingFragment
import javax.inject.Inject
import app.markets.MarketDataSource
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener as SimplePageChangeListener
import pager.TabsPagerAdapter
import scroll.ScrollToTop

@AndroidEntryPoint
class MarketsFragment : Hilt_MarketsFragment<FragmentMarketsBinding>(), ScrollToTop {

    override val titleRes: Int
        get() = R.string.overview
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketsBinding
        get() = FragmentMarketsBinding::inflate
    override val bindingClass: Class<MarketsFragment>
        get() = MarketsFragment::class.java

    @Inject
    lateinit var analytics: MarketDataSource

    private val viewModel: MarketsViewModel by viewModels()

    companion object {}

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registering the view model here rather than in onViewCreated adds it once per fragment
        // instance, not once per new view.
        lifecycle.addObserver(viewModel)
    }

    override fun onResume() {
        super.onResume()
        (activity as BaseMainActivity).setTitleText(titleRes)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupPager()
    }

    private fun setupPager() {
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<BaseBindingFragment<*>>()

        titles.add(getString(R.string.top_coins))
        fragments.add(
                CryptosFragment.newInstance(
                        top = 100,
                        showSort = true
                )
        )

        titles.add(getString(R.string.top_gainers))
        fragments.add(
                CryptoMoversFragment.newInstance(
                        top = 100,
                        showSort = true,
                        movers = CryptoMoversViewModel.Movers.GAINERS
                )
        )

        titles.add(getString(R.string.top_losers))
        fragments.add(
                CryptoMoversFragment.newInstance(
                        top = 100,
                        showSort = true,
                        movers = CryptoMoversViewModel.Movers.LOSERS
                )
        )

        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate the lists.
        binding.viewPager.offscreenPageLimit = 2
        // The pages are placed in childFragmentManager, which ties them to this fragment's
        // lifetime.
        binding.viewPager.adapter = TabsPagerAdapter(
                fragments = fragments.toTypedArray(),
                titles = titles.toTypedArray(),
                fragmentManager = childFragmentManager,
                context = requireContext()
        )
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // With three pages the strip is always shown; the check hides it only if the list drops to
        // a single page.
        binding.tabLayout.visibility = if (fragments.size > 1) View.VISIBLE else View.GONE

        // Every page change is written to preferences through the view model.
        binding.viewPager.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewModel.selectedTab = position
            }
        })

        // A stored index past the last page falls back to 0. For example, 3 with three pages opens
        // page 0. The page is set without animation so that restoring it shows no scroll.
        binding.viewPager.setCurrentItem(
                viewModel.selectedTab
                        .takeIf { it < fragments.size }
                        ?: 0, false
        )
    }

    /**
     * Here "top" means the first tab; the list inside that page is not scrolled.
     */
    override fun scrollToTop(smoothScroll: Boolean) {
        binding.viewPager.setCurrentItem(0, smoothScroll)
    }
}
