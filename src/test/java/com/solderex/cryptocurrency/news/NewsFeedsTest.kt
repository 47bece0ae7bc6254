package com.solderex.cryptocurrency.news

import app.news.NewsRepository
import app.news.NewsSource
import app.news2.InvestingNewsCategory
import app.news2.MsnNewsCategory
import app.news2.NewsLoader
import app.newsfeed.NewsFeedParams
import com.solderex.common.model.News
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import network2.NetworkModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.StandInData

/** The news sources and the RSS feed parsers, through the network module's clients and the stand-in server. */
@RunWith(AppTestRunner::class)
class NewsFeedsTest {

    private val server = StandIn.server
    private val now = 1_700_000_000_000L

    private val module = NetworkModule()
    private val logging = module.provideLoggingInterceptor()
    private val repository = module.run {
        NewsRepository(provideHttpClient(logging), provideInvestingApi(provideInvestingClient(logging)),
            provideMsnApi(provideMsnClient(logging)), provideYahooFinanceMobileApi(provideYahooFinanceMobileClient(logging)))
    }

    @After
    fun clock() { server.fixedNow = null }

    private fun published(n: StandInData.News) = now - n.hoursAgo * StandInData.HOUR

    private fun inFeed(vararg categories: String) = server.data.news.filter { it.category in categories }.sortedBy { it.hoursAgo }

    @Test
    fun everyFeedIsReadByItsParser() {
        server.fixedNow = now
        val all = server.data.news.sortedBy { it.hoursAgo }
        // feed url -> the items it serves, and what its parser makes of one of them
        val feeds = mapOf<String, Pair<List<StandInData.News>, (News, StandInData.News) -> Unit>>(
            "https://news.google.com/rss/search?q=bitcoin" to (inFeed("crypto").filter { "bitcoin" in it.keywords } to { news, n ->
                assertEquals(n.publisher, news.source); assertEquals("https://news.google.com/images/${n.slug}.png", news.imageUrl); assertNull(news.body) }),
            "https://feeds.feedburner.com/euronews/en/business" to (all to { news, n ->
                assertEquals("Euronews", news.source); assertEquals("https://feeds.feedburner.com/news/${n.slug}", news.url); assertNull(news.description) }),
            "https://www.forbes.com/business/feed/" to (all to { news, n ->
                assertEquals("Forbes", news.source); assertEquals("https://www.forbes.com/images/${n.slug}.png", news.imageUrl) }),
            "http://feeds.reuters.com/reuters/businessNews" to (all to { news, n ->
                assertEquals("Reuters", news.source); assertEquals(n.summary, news.description); assertEquals("https://feeds.reuters.com/news/${n.slug}", news.url) }),
            "https://feeds.bbci.co.uk/news/technology/rss.xml" to (inFeed("technology", "crypto") to { news, n ->
                assertEquals("BBC", news.source); assertEquals("https://feeds.bbci.co.uk/images/${n.slug}.png", news.imageUrl) }),
            "https://feeds.washingtonpost.com/rss/business" to (all to { news, n ->
                assertEquals("Washington Post", news.source); assertEquals(n.summary, news.body) }),
            "https://www.investing.com/rss/news_301.rss" to (inFeed("crypto") to { news, n ->
                assertEquals("Investing", news.source); assertEquals("https://www.investing.com/images/${n.slug}.png", news.imageUrl); assertEquals(NewsSource.WEB, news.provider) }),
            "https://finance.yahoo.com/news/rssindex" to (all to { news, n ->
                assertEquals(NewsSource.YAHOO, news.provider); assertNull(news.url); assertEquals("https://finance.yahoo.com/news/${n.slug}", news.readFullUrl)
                assertEquals("<p>${n.summary}</p>", news.body) }),
            "https://www.golos-ameriki.ru/api/rss" to (all to { news, n ->
                assertEquals("Голос Америки", news.source); assertEquals("https://www.golos-ameriki.ru/images/${n.slug}.png", news.imageUrl) }),
            "https://static.feed.rbc.ru/rbc/logical/footer/news.rss" to (all to { news, n ->
                assertEquals("РБК", news.source); assertEquals("https://static.feed.rbc.ru/images/${n.slug}.png", news.imageUrl) }),
            "https://investfunds.ua/rss/" to (all to { news, _ -> assertEquals("Investfunds", news.source) })
        )
        for ((url, expected) in feeds) {
            val (items, check) = expected
            val parsed = repository.fetchFeeds(arrayOf(url))
            assertEquals(url, items.map { it.title }, parsed.map { it.title })
            assertEquals(url, items.map { published(it) }, parsed.map { it.publishedOn })
            check(parsed[0], items[0])
        }
        val hosts = feeds.keys.map { java.net.URI(it).host }
        assertEquals(hosts, server.requests().map { it.host }.filter { it in hosts }.takeLast(feeds.size))
    }

    @Test
    fun aFeedWithOneItemIsRead() {
        // Investing's commodities feed carries a single item.
        assertEquals(inFeed("commodities").map { it.title }, repository.fetchFeeds(arrayOf("https://www.investing.com/rss/news_11.rss")).map { it.title })
    }

    @Test
    fun failingOrUnknownFeedsAreSkippedAndTheRestMerged() {
        server.failNext("feeds.bbci.co.uk", "/news/business", 500)
        val merged = repository.fetchFeeds(arrayOf("https://feeds.bbci.co.uk/news/business/rss.xml", "https://example.org/feed.xml",
            "https://www.investing.com/rss/news_301.rss", "https://feeds.bbci.co.uk/news/technology/rss.xml"))
        // The failed business feed and the feed without a parser give nothing; the technology feed repeats the crypto titles.
        assertEquals((inFeed("crypto") + inFeed("technology", "crypto")).map { it.title }.distinct(), merged.map { it.title })
    }

    @Test
    fun aStockMergesMsnAndYahooKeepingTheFirstCopyOfAStory() {
        // A stock's details page: MSN's search for its name and Yahoo's news feed of its symbol.
        val merged = repository.fetchNews(NewsFeedParams("AAPL", listOf(MsnNewsCategory("Apple", "en-us")), listOf("AAPL")))
        val apple = server.data.news.filter { "AAPL" in it.symbols }
        assertEquals(apple.map { it.title }, merged.map { it.title })
        assertEquals(setOf(NewsSource.MSN), merged.map { it.provider }.toSet())
        assertEquals("AAPL", server.requestsTo("finance.mobile.yahoo.com").last().query["category"])
    }

    @Test
    fun sourcesMapTheirItems() {
        server.fixedNow = now
        val btc = server.data.news.first { it.symbols == listOf("BTC-USD") }
        val yahoo = NewsLoader.fetch(module.provideYahooFinanceMobileApi(module.provideYahooFinanceMobileClient(logging)), "BTC-USD")!!.single()
        assertEquals(NewsSource.YAHOO, yahoo.provider)
        assertEquals(listOf(btc.title, "<p>${btc.body}</p>", "https://s.yimg.com/images/${btc.slug}.png", null),
            listOf(yahoo.title, yahoo.body, yahoo.imageUrl, yahoo.readFullUrl))
        assertEquals(published(btc), yahoo.publishedOn)
        val msn = MsnNewsCategory.fetch(module.provideMsnApi(module.provideMsnClient(logging)), MsnNewsCategory("Bitcoin", "en-us"))!!.single()
        assertEquals(listOf("AA1${btc.id}", btc.publisher, "https://www.msn.com/en-us/money/markets/${btc.slug}/ar-AA1${btc.id}", null),
            listOf(msn.id, msn.source, msn.url, msn.readFullUrl))
        assertEquals(published(btc), msn.publishedOn)
        // Investing: the lead-in "Investing.com – " is cut from the body and the description.
        val investing = InvestingNewsCategory.fetch(module.provideInvestingApi(module.provideInvestingClient(logging)), InvestingNewsCategory(74, 1), 1)!!.first()
        assertEquals(listOf("<p>${btc.body}</p>", btc.body, btc.publisher), listOf(investing.body, investing.description, investing.source))
        assertEquals(published(btc), investing.publishedOn)
    }
}
