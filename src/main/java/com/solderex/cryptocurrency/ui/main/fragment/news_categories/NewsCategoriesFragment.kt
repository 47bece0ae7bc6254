/*
 * Shows the crypto news screen as a tab pager holding one news page, with the selected tab saved
 * and restored through the view model. Each state value from the view model makes setupPager
 * rebuild the adapter. The page's arguments come from app resources and from the current values of
 * the injected MarketDataSource. The activity title is set again on every resume.
 */
package com.solderex.cryptocurrency.ui.main.fragment.news_categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.binding.TabPagerBinding2 as FragmentNewsCategoriesBinding
import com.solderex.common.ui.common.fragment.news.NewsFragment
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.cryptocurrency.R
import com.solderex.cryptocurrency.ui.main.fragment.news_categories.NewsCategoriesViewModel.Data
import dagger.hilt.android.AndroidEntryPoint
import fragment.BaseBindingFragment
import app.markets.MarketDataSource
import app.markets.cryptos
import newsargs.NewsArgs
import app.news2.InvestingNewsCategory
import app.news2.MsnNewsCategory
import pager.PageChangeListener
import pager.TabsPagerAdapter
import javax.inject.Inject

@AndroidEntryPoint
class NewsCategoriesFragment :
    Hilt_NewsCategoriesFragment<FragmentNewsCategoriesBinding>() {

    override fun onResume() {
        super.onResume()
        (activity as BaseMainActivity).setTitleText(titleRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created lazily by the viewModels() delegate on first access and is
        // registered here so it receives this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNewsCategoriesBinding =
        FragmentNewsCategoriesBinding::inflate
    override val bindingClass: Class<NewsCategoriesFragment>
        get() = NewsCategoriesFragment::class.java
    override val titleRes: Int
        get() = R.string.news

    private val viewModel: NewsCategoriesViewModel by viewModels()

    @Inject
    lateinit var resourcesRepository: MarketDataSource

    /**
     * Builds one InvestingNewsCategory from the resource language id. It maps each crypto stock
     * category to an MsnNewsCategory with the resource market id. It also copies the crypto market
     * ids into a list.
     */
    private fun createNewsArgs(): NewsArgs {
        val langId = resources.getInteger(R.integer.news_investing_lang_id)
        val marketId = resources.getString(R.string.news_msn_market_id)
        val investingUrls = listOfNotNull(
            InvestingNewsCategory(74, langId)
        )
        val name = getString(R.string.cryptos)
        // The current value is read once, at call time; the repository is injected by Hilt before
        // onCreate runs.
        val msnQueries = resourcesRepository.stockCategories.value.cryptos
            .map { MsnNewsCategory(it, marketId) }
        val marketIds = resourcesRepository.marketCategories.value.cryptos.toList()
        return NewsArgs(
            name = name,
            investingNewsCategories = investingUrls,
            msnCategories = msnQueries,
            cryptoIds = marketIds,
            hasBackdrop = true
        )
    }

    private fun observeState() {
        // Bound to viewLifecycleOwner, so a recreated view gets the current LiveData value again
        // and rebuilds the pager.
        viewModel.state.observe(viewLifecycleOwner) { setupPager(it) }
    }

    /**
     * Clears nothing from earlier calls: it replaces the adapter, and on every call it also adds
     * another page listener.
     */
    private fun setupPager(state: Data) {
        val pageTitles = mutableListOf<String>()
        val pages = mutableListOf<BaseBindingFragment<*>>()
        pageTitles.add(getString(R.string.news_tab_most_popular))
        val items = state.run {
            NewsFragment.newInstance(createNewsArgs())
        }
        pages.add(items)
        binding.viewPager.offscreenPageLimit = 0
        binding.viewPager.adapter = TabsPagerAdapter(
            pages.toTypedArray(), pageTitles.toTypedArray(), childFragmentManager, requireContext()
        )
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // With only the single page added above, the tab strip stays hidden.
        binding.tabLayout.isVisible = pages.size > 1
        binding.viewPager.addOnPageChangeListener(object : PageChangeListener {
            override fun onPageSelected(i: Int) {
                // Each selected index is written straight to preferences, so it outlives this
                // fragment.
                viewModel.saveTab(i)
            }
        })
        // Fall back to the first tab when the saved one no longer exists
        val pos = viewModel.savedTab.takeUnless { it >= pages.size }
        // For example, a saved tab of 2 with one page gives null, so page 0 is selected without
        // animation.
        binding.viewPager.setCurrentItem(pos ?: 0, false)
    }
}
