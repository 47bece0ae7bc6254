/*
 * Shows one news category as a swipe-to-refresh list, mixing news rows with up to three AdMob
 * banners. The category comes from the arguments set by create, and the view model, attached to
 * the fragment lifecycle, pushes loading state and news through LiveData. Each news list it emits
 * goes through toItems, which adds banners via insertAds, and then to the adapter. onViewCreated
 * must build the recycler, adapter and banners before it starts observing, because the observers
 * use them. Clicks send web-sourced news to a browser destination and all other news to a reader.
 */
package com.solderex.common.ui.common.fragment.news

import app.adapter.TypedItem
import ads.AdsConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.category.NewsCategory
import com.google.android.gms.ads.AdView
import com.solderex.common.R
import com.solderex.common.ads.admob.AdMobListBanner
import com.solderex.common.databinding.FragmentNewsBinding
import com.solderex.common.model.News
import com.google.android.gms.ads.AdSize
import app.ui.item.AdMobBannerListItem
import app.ui.item.NewsListItem
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController as SwipeRefreshManager
import app.news.NewsSource as NewsProvider
import screens.Destination

class NewsFragment :
    Hilt_NewsFragment<FragmentNewsBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    NewsListItem.OnNewsClickListener {

    override val titleRes: Int
        get() = R.string.news

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNewsBinding
        get() = FragmentNewsBinding::inflate

    override val fragmentClass: Class<NewsFragment>
        get() = NewsFragment::class.java

    private val viewModel: NewsViewModel by viewModels()
    private val nav get() = navigator

    /**
     * Read from the arguments in onCreate; toItems and insertAds use it, so it must be set before
     * any list arrives.
     */
    private lateinit var category: NewsCategory

    private lateinit var swipeRefreshManager: SwipeRefreshManager
    private lateinit var adapter: ItemAdapter

    // For highlighted categories: 1 marks an item shown in the emphasized form
    private val adPattern = intArrayOf(1, 0, 0, 1, 1, 0, 0, 1, 0, 1)
    /**
     * Filled by loadAds for each view; insertAds puts these same objects into every rebuilt list.
     */
    private val adBanners = mutableListOf<AdMobListBanner>()

    /**
     * A null list yields an empty item list, which still passes through insertAds but gets no
     * banners. Every row gets this fragment as its click listener.
     */
    private fun toItems(newsList: List<News>?): List<TypedItem> =
        mutableListOf<TypedItem>().also { items ->
            newsList?.let { nn ->
                if (category.isHighlighted) {
                    // The pattern repeats every 10 items. For example, index 13 uses adPattern[3]
                    // = 1 and is emphasized, while index 12 uses adPattern[2] = 0.
                    nn.forEachIndexed { i, news ->
                        items.add(
                            NewsListItem(news, adPattern[i % adPattern.size] == 1)
                                .apply { setListener(this@NewsFragment) }
                        )
                    }
                } else {
                    items.addAll(nn
                        .map {
                            NewsListItem(it)
                                .apply { setListener(this@NewsFragment) }
                        })
                }
            }
        }.let { list -> insertAds(list) }

    // Places the banners into the list, the first at position 5 or 6 and then every 12 items
    private fun insertAds(list: MutableList<TypedItem>): MutableList<TypedItem> {
        if (AdsConfig.isAdsDisabled()) return list
        if (list.isNotEmpty()) {
            // Positions count banners already inserted, since each add grows the list. Example,
            // not highlighted, 20 news: a banner goes in at 6 (size 21), then at 18 (size 22), and
            // the third would need a size over 30, so it is skipped. Once one banner is skipped
            // the size stops growing, so no later banner fits either.
            var position = if (category.isHighlighted) 5 else 6
            adBanners.forEach { banner ->
                if (list.size > position) {
                    list.add(position, AdMobBannerListItem(banner))
                    position += 12
                }
            }
        }
        return list
    }

    private fun loadAds() {
        if (AdsConfig.isAdsDisabled()) return
        // Runs for each new view, so old banners are destroyed and dropped. The three created here
        // are reused every time the list is rebuilt.
        adBanners.forEach { it.adView.destroy() }
        adBanners.clear()
        repeat(3) {
            val adView = AdView(requireContext())
            adView.adSize = AdSize.SMART_BANNER
            adView.adUnitId = getString(R.string.admob_list_adUnitId)
            val banner = AdMobListBanner(adView)
            adBanners.add(banner)
        }
        // Only the first banner is loaded up front
        adBanners[0].loadAd()
    }

    private fun observeData() {
        viewModel.apply {
            // These observers use the view lifecycle, so they stop with the view and are added
            // again for each new view. A null loading value counts as not loading.
            loading.observe(viewLifecycleOwner) {
                setRefreshing(it ?: false)
            }
            newsList.observe(viewLifecycleOwner) {
                showNewsList(toItems(it))
            }
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter(ArrayList())
        adapter.attachTo(binding.recyclerView)
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) swipeRefreshManager.startRefreshing()
        else swipeRefreshManager.stopRefreshing()
    }

    private fun setupSwipeRefresh() {
        // Registers this fragment as the refresh listener and also creates the adapter, so it must
        // run before observeData.
        swipeRefreshManager = SwipeRefreshManager(binding.swipeRefreshLayout, this)
        setupRecycler()
    }

    override fun onRefresh() {
        // Does not fetch directly: the view model posts a RefreshEvent, which is handled only
        // while it is registered, between start and stop.
        viewModel.refresh()
    }

    private fun showNewsList(newsList: List<TypedItem>) {
        adapter.setItems(newsList)
        // The empty view shows only when there are no items at all; an empty news list never gets
        // banners, so ads cannot hide it.
        binding.emptyView.emptyLayout.visibility = if (newsList.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onNewsClick(item: NewsListItem) {
        val news = item.news
        // Web-provided news opens in the browser with its source as the site name. Any other
        // provider opens the reader with the whole News as a parcelable.
        if (news.provider == NewsProvider.WEB) {
            nav.open(
                Destination.WEB_BROWSER, Bundle().apply {
                    putString("EXTRA_SITE_NAME", news.source)
                    putString("EXTRA_URL", news.url)
                }
            )
        } else {
            nav.open(Destination.NEWS_READER, Bundle().apply { putParcelable("ARG_NEWS", news) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: the adapter and swipe manager are lateinit, and the banners must exist
        // before observeData, because LiveData may deliver a held value right away.
        setupSwipeRefresh()
        loadAds()
        observeData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing category fails fast with IllegalArgumentException.
        category = arguments?.getParcelable(
            ARG_CATEGORY
        ) ?: throw IllegalArgumentException(
            "Required value was null."
        )
        // The view model observes the fragment's lifecycle, not the view's, so its start and stop
        // handling follows the fragment.
        lifecycle.addObserver(viewModel)
    }

    companion object {

        private const val ARG_CATEGORY = "ARG_CATEGORY"

        /**
         * Stores the category under ARG_CATEGORY, the same key that NewsViewModel reads from its
         * SavedStateHandle.
         */
        fun create(category: NewsCategory): NewsFragment {
            return NewsFragment().apply {
                val args = Bundle()
                args.putParcelable(ARG_CATEGORY, category)
                arguments = args
            }
        }

        /**
         * Same as create.
         */
        fun newInstance(category: NewsCategory): NewsFragment = create(category)
    }
}
