/*
 * Shows a tabbed pager with an overview page first and then one page per portfolio, and rebuilds
 * the pages each time the view model's portfolio list emits. A page change listener passes every
 * selected tab to the view model, which stores it. After each rebuild, the selected page comes
 * from one of two places. An activity intent extra naming a portfolio id is used once and then
 * removed; otherwise the stored tab index is used.
 */
package com.solderex.common.ui.main.fragment.portfolios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.solderex.common.R
import app.binding.TabPagerBinding as FragmentPortfoliosBinding
import com.solderex.common.model.Portfolio
import com.solderex.common.ui.common.fragment.portfolios_overview.PortfoliosOverviewFragment
import com.solderex.common.ui.common.fragment.stocks.StocksFragment
import com.solderex.common.ui.main.BaseMainActivity
import fragment.BaseBindingFragment
import scroll.ScrollToTop as PageScrollable
import pager.TabsPagerAdapter as TitledPagesAdapter

class PortfoliosFragment : Hilt_PortfoliosFragment<FragmentPortfoliosBinding>(), PageScrollable {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPortfoliosBinding get() = FragmentPortfoliosBinding::inflate
    override val bindingClass get() = PortfoliosFragment::class.java
    override val titleRes: Int = R.string.portfolios

    private val viewModel: PortfoliosViewModel by viewModels()

    /**
     * Stores each selected position through the view model, so the chosen tab is restored on later
     * rebuilds.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            viewModel.setSelectedPage(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePortfolios()
    }

    override fun onResume() {
        super.onResume()
        val activity = this.activity as BaseMainActivity
        activity.setTitleText(titleRes)
    }

    override fun scrollToTop(smoothScroll: Boolean) {
        binding.viewPager.setCurrentItem(0, smoothScroll)
    }

    fun setCurrentPage(position: Int, smoothScroll: Boolean = false) {
        binding.viewPager.setCurrentItem(position, smoothScroll)
    }

    /**
     * Observing with the view lifecycle owner ties updates to the current view, and null lists are
     * ignored.
     */
    private fun observePortfolios() {
        viewModel.portfolios.observe(viewLifecycleOwner) { portfolios ->
            portfolios?.let { setupPages(it) }
        }
    }

    /**
     * Example: two portfolios give three pages, with the overview at 0 and the portfolios at 1 and
     * 2 in list order; titles and fragments are built in parallel so their indices match.
     */
    private fun setupPages(portfolios: List<Portfolio>) {
        val fragments = arrayListOf<BaseBindingFragment<*>>()
        val titles = arrayListOf<String>()

        titles.add(getString(R.string.overview))
        fragments.add(PortfoliosOverviewFragment.newInstance())

        for (portfolio in portfolios) {
            titles.add(portfolio.name)
            fragments.add(StocksFragment.newInstance(portfolio))
        }

        with(binding) {
            viewPager.offscreenPageLimit = 2
            viewPager.adapter = TitledPagesAdapter(
                fragments.toTypedArray(),
                titles.toTypedArray(),
                childFragmentManager,
                requireContext(),
            )
            tabLayout.setupWithViewPager(viewPager)
            // This runs on every emission, so removing the listener before adding it keeps only
            // one registered.
            viewPager.removeOnPageChangeListener(pageChangeListener)
            viewPager.addOnPageChangeListener(pageChangeListener)
        }
        restoreSelectedPage(portfolios)
    }

    private fun restoreSelectedPage(portfolios: List<Portfolio>) {
        val intent = requireActivity().intent
        // Example: for ids [7, 9] and extra 9, indexOf gives 1, so page 2 opens; an id not in the
        // list gives -1 and falls back to page 0.
        if (intent.hasExtra("EXTRA_OPEN_PORTFOLIO_ID")) {
            with(binding) {
                // Page 0 is the overview, so portfolio pages are shifted by one
                viewPager.setCurrentItem(
                    portfolios
                        .map { it.id }
                        .indexOf(intent.getLongExtra("EXTRA_OPEN_PORTFOLIO_ID", -1))
                        .takeIf { it != -1 }
                        ?.let { it + 1 } ?: 0, false
                )
                // Removing the extra means later emissions restore the stored tab instead of
                // reopening this portfolio.
                intent.removeExtra("EXTRA_OPEN_PORTFOLIO_ID")
            }
        } else {
            with(binding) {
                // There are portfolios.count() + 1 pages, so a stored index of 3 with two
                // portfolios is out of range and falls back to 0.
                viewPager.setCurrentItem(
                    viewModel.getSelectedPage().let { if (it < portfolios.count() + 1) it else null }
                        ?: 0, false
                )
            }
        }
    }
}
