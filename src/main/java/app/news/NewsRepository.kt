/*
 * Gathers news for a category from Investing, MSN, Yahoo and RSS feeds in parallel, then merges,
 * deduplicates and filters the results. fetchNews builds one FutureTask per source request, runs
 * each on its own thread and waits for all of them in creation order. RSS feeds go through
 * fetchFeeds, which downloads each URL on a pool thread, converts the XML to JSON, parses it with
 * Gson and picks a parser by URL substring. When fewer than ten items arrive, fallback feeds are
 * loaded synchronously before the final source and title filter.
 */
package app.news

import javax.inject.Inject
import javax.inject.Singleton
import api.investing.InvestingApi
import api.msn.MsnApi
import api.yahoo.NewsApi
import app.category.NewsCategory
import app.logging.Logger2
import app.news2.InvestingNewsCategory
import app.news2.MsnNewsCategory
import app.news2.NewsLoader
import app.news3.BbcNewsParser
import app.news3.EuronewsParser
import app.news3.ForbesParser
import app.news3.ForkLogParser
import app.news3.InvestingParser
import app.news3.RbkParser
import app.news3.ReutersParser
import app.news3.RssNewsParser
import app.news3.VoiceOfAmericaParser
import app.news3.YahooFinanceParser
import app.xml.Xml
import com.google.gson.Gson
import com.solderex.common.api.yahoo.response.news.RssNewsResponse
import com.solderex.common.model.News
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

@Singleton
class NewsRepository @Inject constructor(
    private val baseClient: OkHttpClient,
    private val investingService: InvestingApi,
    private val msnService: MsnApi,
    private val yahooNewsService: NewsApi
) : NewsProvider {

    /**
     * Deduplicates by title first, then drops items whose source equals one of a fixed set of
     * names, ignoring case, or whose title contains a fixed phrase. Items with a null source or
     * title are not filtered by those checks.
     */
    private fun List<News>.blackList() = distinctByTitle().filter {
        !(it.source?.equals("Чемпионат.com", ignoreCase = true) == true
                || it.source?.equals("RT", ignoreCase = true) == true
                || it.source?.equals("МИР 24", ignoreCase = true) == true
                || it.source?.equals("ngs.ru. Новосибирск онлайн", ignoreCase = true) == true
                || it.source?.equals("nn.ru. Нижний Новгород онлайн", ignoreCase = true) == true
                || it.source?.equals("teleprogramma.pro", ignoreCase = true) == true
                || it.source?.equals("ПРАЙМ", ignoreCase = true) == true
                || it.source?.equals("RG", ignoreCase = true) == true
                || it.source?.equals("ТАСС", ignoreCase = true) == true
                || it.title?.contains(
            "сборная России", ignoreCase = true
        ) == true)
    }

    // Keeps the first news item for each title; items without a title are dropped.
    private fun List<News>.distinctByTitle(): List<News> {
        // The LinkedHashMap keeps first-seen order; for example, [A "x", B "x", C with no title]
        // yields [A].
        val map = LinkedHashMap<String, News>()
        for (news in this) {
            val title = news.title
            if (title != null && map[title] == null) {
                map[title] = news
            }
        }
        return map.values.toList()
    }

    /**
     * The receiver is the feed URL and the argument is the JSON text. Only for forbes.com feeds,
     * an empty-string media:content is rewritten to null before Gson parses it.
     */
    private fun String.fixMediaContent(json: String): String {
        return if (contains("forbes.com")) {
            json.replace("\"media:content\":\"\"", "\"media:content\":null")
        } else {
            json
        }
    }

    fun fetchFeeds(urls: Array<String>): List<News> {
        val news = mutableListOf<News>()
        // One thread per URL; an empty array would throw IllegalArgumentException here, which is
        // why fetchNews checks isNotEmpty first.
        val executorService = Executors.newFixedThreadPool(urls.size)
        val futures = ArrayList<Future<List<News>?>>()
        for (url in urls) {
            futures.add(executorService.submit(Callable {
                try {
                    val rss = Request.Builder().url(url).build()
                    // Each feed's failures, including a null body, are caught below and turn into
                    // a null result, so one bad feed does not drop the others.
                    val document = baseClient.newCall(rss).execute().body!!.string()
                    val xml = Xml.Document(document).toJSON().toString()
                    val json = url.fixMediaContent(xml)
                    val response: RssNewsResponse = Gson().fromJson(json, RssNewsResponse::class.java)
                    // The first matching substring wins. A news.google.com URL goes to
                    // ForkLogParser, and unmatched URLs are logged and yield null.
                    return@Callable when {
                        url.contains("news.google.com") -> ForkLogParser(response).parseNews()
                        url.contains("feeds.feedburner.com/euronews") -> EuronewsParser(response).parseNews()
                        url.contains("forbes.com") -> ForbesParser(response).parseNews()
                        url.contains("feeds.reuters.com") -> ReutersParser(response).parseNews()
                        url.contains("feeds.bbci.co.uk") -> BbcNewsParser(response).parseNews()
                        url.contains("washingtonpost.com") -> RssNewsParser(
                            "Washington Post", response
                        ).parseNews()
                        url.contains("investing.com") -> InvestingParser(response).parseNews()
                        url.contains("finance.yahoo.com") -> YahooFinanceParser(response).parseNews()
                        url.contains("golos-ameriki.ru") -> VoiceOfAmericaParser(response).parseNews()
                        url.contains("static.feed.rbc.ru") -> RbkParser(response).parseNews()
                        url.contains("investfunds.ua") -> RssNewsParser(
                            "Investfunds", response
                        ).parseNews()
                        else -> {
                            Logger2.trees.w("Cannot find news url parser: $url")
                            null
                        }
                    }
                } catch (e: Exception) {
                    Logger2.trees.e(e, "URL: $url")
                    return@Callable null
                }
            }))
        }
        // shutdown only stops new submissions; tasks already submitted keep running and the pool
        // threads end when they finish.
        executorService.shutdown()
        // Wait for the tasks.
        for (future in futures) {
            // get() blocks on each future in turn, so results are appended in URL order, not
            // completion order.
            future.get()?.let { news.addAll(it) }
        }
        return news.distinctByTitle()
    }

    /**
     * Every source task is created before any is started, so all requests run concurrently and the
     * total wait is about the slowest request.
     */
    override fun fetchNews(category: NewsCategory): List<News> {
        val news = mutableListOf<News>()
        // Create all tasks
        val tasks = mutableListOf<FutureTask<List<News>?>>()
        // With exactly one Investing category, pages 1 to 3 are fetched as three tasks; with two
        // or more, each category gets page 1 only.
        category.investingNewsCategory()?.let { investingNewsCategories ->
            investingNewsCategories.forEach { investingNewsCategory ->
                for (page in 1..if (investingNewsCategories.size == 1) 3 else 1) {
                    val task = FutureTask(Callable {
                        return@Callable InvestingNewsCategory.fetch(
                            investingService, investingNewsCategory, page
                        )
                    })
                    tasks.add(task)
                }
            }
        }
        category.msnNewsCategory()?.forEach { msnNewsCategory ->
            val task = FutureTask(Callable {
                return@Callable MsnNewsCategory.fetch(msnService, msnNewsCategory)
            })
            tasks.add(task)
        }
        // All feed URLs share a single task; fetchFeeds then parallelizes them on its own pool.
        category.feedsUrl()?.takeIf { it.isNotEmpty() }?.let {
            val task = FutureTask(Callable {
                return@Callable fetchFeeds(it.toTypedArray())
            })
            tasks.add(task)
        }
        category.yahooNewsKey()?.forEach { symbol ->
            val task = FutureTask(Callable {
                return@Callable NewsLoader.fetch(yahooNewsService, symbol)
            })
            tasks.add(task)
        }
        // Start all tasks
        tasks.forEach { task -> Thread(task).start() }
        // Wait for the tasks
        tasks.forEach { task ->
            task.get()?.let { news.addAll(it) }
        }
        // Load fallback feeds
        if (news.size < 10) {
            // Fallback feeds are fetched on the calling thread and appended after the primary
            // results.
            category.fallbackFeedsUrl()?.let {
                if (it.isNotEmpty()) {
                    news.addAll(
                        fetchFeeds(
                            category.fallbackFeedsUrl()!!.toTypedArray()
                        )
                    )
                }
            }
        }
        // fetchFeeds only deduplicates within one batch of feeds, so duplicate titles across
        // sources and fallbacks are removed here.
        return news.blackList()
    }
}
