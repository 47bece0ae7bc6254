/*
 * Shows news as swipeable tabs, one per category group. When the view is created it observes the
 * view model's category data. Every emission rebuilds the group list, creates one NewsFragment per
 * group and installs a new pager adapter with matching tab titles. A single page-change listener
 * writes the selected tab index back through the view model, and that saved index is restored
 * after each rebuild. onCreate registers the view model as a lifecycle observer before any view
 * work happens.
 */
package com.solderex.common.ui.main.fragment.news_categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import fragment.BaseBindingFragment
import com.solderex.common.R
import app.binding.TabPagerBinding2 as FragmentNewsCategoriesBinding
import com.solderex.common.ui.common.fragment.news.NewsFragment
import com.solderex.common.ui.main.BaseMainActivity
import app.markets.popular
import app.markets.stocks
import app.markets.commodities
import app.markets.currencies
import app.markets.cryptos
import app.markets.economy
import app.markets.world
import app.markets.technology
import app.markets.politics
import app.news2.InvestingNewsCategory
import app.news2.MsnNewsCategory
import scroll.ScrollToTop
import app.calendar2.DeviceUtils
import ye.NewsCategoryGroup
import pager.TabsPagerAdapter as CategoryPagerAdapter
import pager.PageChangeListener

class NewsCategoriesFragment :
    Hilt_NewsCategoriesFragment<FragmentNewsCategoriesBinding>(),
    ScrollToTop {

    /**
     * Inflate function for the tab-pager layout, which provides the viewPager and tabLayout used
     * below.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNewsCategoriesBinding
        get() = FragmentNewsCategoriesBinding::inflate
    override val bindingClass = NewsCategoriesFragment::class.java
    /**
     * Title pushed to the host activity on every onStart.
     */
    override val titleRes: Int = R.string.news_categories
    private val viewModel: NewsCategoriesViewModel by viewModels()
    /**
     * Kept as one instance for the fragment's whole life so applyCategories can remove it before
     * adding it again. Each selection is written through selectedPage into preferences.
     */
    private val pageChangeListener = object : PageChangeListener {
        override fun onPageSelected(i: Int) {
            viewModel.selectedPage = i
        }
    }

    /**
     * Jumps back to the first tab rather than scrolling a list; smooth chooses animated paging.
     */
    override fun scrollToTop(smooth: Boolean) {
        binding.viewPager.setCurrentItem(0, smooth)
    }

    /**
     * Sets the activity title each time the fragment starts. The cast requires the host to be a
     * BaseMainActivity and throws ClassCastException otherwise.
     */
    override fun onStart() {
        super.onStart()
        (activity as BaseMainActivity).setTitleText(titleRes)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        observeCategories()
    }

    private fun observeCategories() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // subscribes again and receives the current value, rebuilding the pager.
        viewModel.categories.observe(viewLifecycleOwner) { data ->
            applyCategories(data)
        }
    }

    /**
     * Builds the groups in a fixed order: Popular, Stocks, Commodities, Currencies,
     * Cryptocurrencies, Economy, World, Technology, Politics. Cryptocurrencies is dropped on
     * Amazon devices, and World and Technology are added only for the country code "us". For
     * example, an Amazon device with a non-US code gets 6 groups, while a non-Amazon US device
     * gets 9. Each group pairs numeric InvestingNewsCategory ids with the language id, one
     * MsnNewsCategory per query for the country, and the group's urls.
     */
    private fun buildCategories(queries: NewsCategoriesViewModel.Data): ArrayList<NewsCategoryGroup> {
        // Language id and country code come from app resources and are shared by every group built
        // below.
        var id = requireContext().resources.getInteger(R.integer.news_language_id)
        val country = requireContext().resources.getString(R.string.news_country_code)
        val list = ArrayList<NewsCategoryGroup>()

        // Popular
        run {
            val title = getString(R.string.popularity)
            val ids = listOf(
                InvestingNewsCategory(32, id),
                InvestingNewsCategory(9, id),
                InvestingNewsCategory(11, id)
            )
            // Sized to the query count up front; an empty query list yields a group with no MSN
            // categories.
            val categories = ArrayList<MsnNewsCategory>(queries.msnQueries.popular.size)
            queries.msnQueries.popular.forEach { query ->
                val category = MsnNewsCategory(query, country)
                categories.add(category)
            }
            // toList gives the group its own list of urls.
            val urls = queries.urls.popular.toList()
            val group = NewsCategoryGroup(title, ids, categories, urls = urls, enabled = true)
            list.add(group)
        }

        // Stocks
        run {
            val title = getString(R.string.stocks)
            val ids = listOf(InvestingNewsCategory(9, id))
            val categories = ArrayList<MsnNewsCategory>(queries.msnQueries.stocks.size)
            queries.msnQueries.stocks.forEach { query ->
                val category = MsnNewsCategory(query, country)
                categories.add(category)
            }
            val urls = queries.urls.stocks.toList()
            val group = NewsCategoryGroup(title, ids, categories, urls = urls, enabled = true)
            list.add(group)
        }

        // Commodities
        run {
            val title = getString(R.string.commodities)
            val ids = listOf(InvestingNewsCategory(8, id))
            val categories = ArrayList<MsnNewsCategory>(queries.msnQueries.commodities.size)
            queries.msnQueries.commodities.forEach { query ->
                val category = MsnNewsCategory(query, country)
                categories.add(category)
            }
            val urls = queries.urls.commodities.toList()
            val group = NewsCategoryGroup(title, ids, categories, urls = urls, enabled = true)
            list.add(group)
        }

        // Currencies
        run {
            val title = getString(R.string.currencies)
            val ids = listOf(InvestingNewsCategory(7, id))
            val categories = ArrayList<MsnNewsCategory>(queries.msnQueries.currencies.size)
            queries.msnQueries.currencies.forEach { query ->
                val category = MsnNewsCategory(query, country)
                categories.add(category)
            }
            val urls = queries.urls.currencies.toList()
            val group = NewsCategoryGroup(title, ids, categories, urls = urls, enabled = true)
            list.add(group)
        }

        // Cryptocurrencies
        if (!DeviceUtils.isAmazonDevice(requireContext())) {
            val title = getString(R.string.cryptos_banner_text)
            val ids = listOf(InvestingNewsCategory(74, id))
            val categories = ArrayList<MsnNewsCategory>(queries.msnQueries.cryptos.size)
            queries.msnQueries.cryptos.forEach { query ->
                val category = MsnNewsCategory(query, country)
                categories.add(category)
            }
            val urls = queries.urls.cryptos.toList()
            val group = NewsCategoryGroup(title, ids, categories, urls = urls, enabled = true)
            list.add(group)
        }

        // Economy
        run {
            val title = getString(R.string.economy)
            val ids = listOf(InvestingNewsCategory(11, id))
            val categories = ArrayList<MsnNewsCategory>(queries.msnQueries.economy.size)
            queries.msnQueries.economy.forEach { query ->
                val category = MsnNewsCategory(query, country)
                categories.add(category)
            }
            val urls = queries.urls.economy.toList()
            val group = NewsCategoryGroup(title, ids, categories, urls = urls, enabled = true)
            list.add(group)
        }

        // Additional categories for the US
        if (country.equals("us", true)) {
            // World
            run {
                val title = getString(R.string.world)
                val ids = listOf(InvestingNewsCategory(34, id))
                val categories = ArrayList<MsnNewsCategory>(queries.msnQueries.world.size)
                queries.msnQueries.world.forEach { query ->
                    val category = MsnNewsCategory(query, country)
                    categories.add(category)
                }
                val urls = queries.urls.world.toList()
                val group = NewsCategoryGroup(title, ids, categories, urls = urls, enabled = true)
                list.add(group)
            }

            // Technology
            run {
                val title = getString(R.string.technology)
                val ids = listOf(InvestingNewsCategory(35, id))
                val categories = ArrayList<MsnNewsCategory>(queries.msnQueries.technology.size)
                queries.msnQueries.technology.forEach { query ->
                    val category = MsnNewsCategory(query, country)
                    categories.add(category)
                }
                val urls = queries.urls.technology.toList()
                val group = NewsCategoryGroup(title, ids, categories, urls = urls, enabled = true)
                list.add(group)
            }
        }

        // Politics
        run {
            val title = getString(R.string.politics)
            val ids = listOf(InvestingNewsCategory(36, id))
            val categories = ArrayList<MsnNewsCategory>(queries.msnQueries.politics.size)
            queries.msnQueries.politics.forEach { query ->
                val category = MsnNewsCategory(query, country)
                categories.add(category)
            }
            val urls = queries.urls.politics.toList()
            val group = NewsCategoryGroup(title, ids, categories, urls = urls, enabled = true)
            list.add(group)
        }

        return list
    }

    /**
     * Replaces the whole pager on each emission. Titles and fragments are filled in the same loop,
     * so index i of one matches index i of the other. The child fragment manager makes the pages
     * children of this fragment. A saved index past the end falls back to 0: index 8 saved with
     * nine US tabs becomes 0 once only six tabs are built.
     */
    private fun applyCategories(queries: NewsCategoriesViewModel.Data) {
        val fragments = ArrayList<BaseBindingFragment<*>>()
        val titles = ArrayList<String>()
        buildCategories(queries).forEach {
            titles.add(it.title)
            fragments.add(NewsFragment.newInstance(it))
        }
        binding.viewPager.offscreenPageLimit = 0
        binding.viewPager.adapter = CategoryPagerAdapter(
            fragments.toTypedArray(),
            titles.toTypedArray(),
            childFragmentManager,
            requireContext()
        )
        // Creates one tab per adapter page, taking titles from the adapter, and keeps tab and page
        // selection in step.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Removing first keeps the listener registered only once, even when the data emits several
        // times on the same view.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        // Restore the saved tab only if it still exists
        binding.viewPager.setCurrentItem(
            viewModel.selectedPage.takeIf { it < fragments.size } ?: 0,
            false
        )
    }

    /**
     * Registers the view model with the fragment's lifecycle; this is also where the lazily
     * created view model is first obtained.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        lifecycle.addObserver(viewModel)
    }
}
