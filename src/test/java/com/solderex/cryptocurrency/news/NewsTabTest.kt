/*
 * Drives the main screen's news tab, the news reader and the in-app browser under Robolectric,
 * with the feeds answered by StandIn.server, whose recorded requests the tests also inspect.
 * openNewsTab opens the tab and drains the main looper. waitFor then polls until the asynchronous
 * load shows rows or the empty view. start checks that a captured Intent targets the expected
 * activity before building it. Expected titles, bodies and slugs come from the server's own data
 * set through crypto, so the assertions follow that data rather than fixed strings.
 */
package com.solderex.cryptocurrency.news

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailContentBinding
import app.news.NewsSource
import app.preferences.AppPreferences
import com.solderex.common.R
import com.solderex.common.model.News
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.news_reader.NewsReaderActivity
import com.solderex.common.ui.news_reader.NewsTextSize
import com.solderex.common.ui.web_browser.WebBrowserActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import com.solderex.cryptocurrency.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import screens.TabType

/** The news tab (crypto category) from the main screen, the reader and the in-app browser, against the stand-in server. */
@RunWith(AppTestRunner::class)
class NewsTabTest {

    /**
     * One shared server object for all tests; its recorded requests build up across tests unless
     * cleared.
     */
    private val server = StandIn.server
    /** The data set's crypto news, newest first: what the crypto category shows. */
    private val crypto get() = server.data.news.filter { it.category == "crypto" }.sortedBy { it.hoursAgo }

    @Before
    fun clear() = server.clearRequests()

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper after
     * selectTab runs the tab switch's posted work. The news fetch may still be pending on return,
     * which is why callers follow with waitFor.
     */
    private fun openNewsTab(): BaseMainActivity {
        val activity = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        activity.navigation.selectTab(TabType.NEWS)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Returns the RecyclerView's attached child views, not its adapter items, so only rows laid
     * out on screen count. A list not yet inflated gives an empty list instead of a null failure,
     * which lets waitFor keep polling.
     */
    private fun rows(activity: Activity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Reads each row's footer text through DetailContentBinding; the tests compare it with item
     * titles.
     */
    private fun titles(activity: Activity) = rows(activity).map { DetailContentBinding.bind(it).footer.text.toString() }

    /**
     * Checking the class name first means a click that opened another screen, or none (a null
     * intent), fails here as a readable name mismatch.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent?): T {
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun newsTabListsTheCryptoCategoryFromEverySource() {
        val activity = openNewsTab()
        waitFor("news rows") { rows(activity).isNotEmpty() }
        // Comparing whole lists checks both that each crypto item is shown and that rows follow
        // crypto's order by hoursAgo. Because rows are attached children, this expects every item
        // to fit on the test screen.
        assertEquals(crypto.map { it.title }, titles(activity))
        assertEquals(activity.getString(R.string.news), activity.findViewById<TextView>(R.id.titleText).text.toString())
        // Investing (3 pages of screen 74), MSN (one search per crypto query) and the crypto RSS feed, all through the stand-in.
        val hosts = server.requests().map { it.host + it.path }.toSet()
        // The set of host plus path must include all three feeds; printing the set as the message
        // shows what was actually requested when it fails.
        assertTrue(hosts.toString(), hosts.containsAll(listOf("aappapi.investing.com/get_screen.php", "api.msn.com/news/feed", "www.investing.com/rss/news_301.rss")))
        // sorted() makes the check independent of the order the searches went out; mapNotNull
        // skips requests without a query parameter.
        assertEquals(listOf("Bitcoin", "Cryptocurrency", "Ethereum"), server.requestsTo("api.msn.com").mapNotNull { it.query["query"] }.sorted())
        assertEquals(listOf("1", "2", "3"), server.requestsTo("aappapi.investing.com").mapNotNull { it.query["page"] }.sorted())
    }

    @Test
    fun failingFeedsShowTheEmptyState() {
        // The three failure counts here (3, 3 and one for the RSS call) add up to the 7 requests
        // asserted below.
        server.failNext("aappapi.investing.com", "/", 500, 3)
        server.failNext("api.msn.com", "/", 503, 3)
        server.failNext("www.investing.com", "/rss", 404)
        val activity = openNewsTab()
        waitFor("empty state") { activity.findViewById<View>(R.id.emptyView)?.visibility == View.VISIBLE }
        assertTrue(rows(activity).isEmpty())
        // Exactly 7 requests to the three hosts pins that a failed feed is not asked again before
        // the empty state shows.
        assertEquals(7, server.requests().count { it.host in setOf("aappapi.investing.com", "api.msn.com", "www.investing.com") })
    }

    @Test
    fun itemOpensInTheReaderWithTitleAndText() {
        val activity = openNewsTab()
        waitFor("news rows") { rows(activity).isNotEmpty() }
        // The click goes to the first row's includedPanel.clickableView, the view that carries the
        // row's click handler.
        DetailContentBinding.bind(rows(activity)[0]).includedPanel.clickableView.performClick()
        val reader = start(NewsReaderActivity::class.java, shadowOf(activity).nextStartedActivity)
        val first = crypto[0]
        // The reader puts the title in the view with id emptyText.
        assertEquals(first.title, reader.findViewById<TextView>(R.id.emptyText).text.toString())
        val body = shadowOf(reader.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        // The loaded HTML must contain the item's body but not the text "Investing.com –"; the
        // body is the failure message so a mismatch prints it.
        assertTrue(body, body.contains(first.body) && !body.contains("Investing.com –"))
    }

    @Test
    fun feedItemOpensStraightInTheBrowser() {
        // With Investing and MSN down, the list holds the RSS feed's items, which open as web pages.
        server.failNext("aappapi.investing.com", "/", 500, 3)
        // With three failures each for Investing and MSN, only the RSS feed's items reach the
        // list.
        server.failNext("api.msn.com", "/", 500, 3)
        val activity = openNewsTab()
        waitFor("news rows") { rows(activity).isNotEmpty() }
        // crypto[0] still matches the first row, so the RSS items arrive in the data set's
        // newest-first order.
        val first = crypto[0]
        DetailContentBinding.bind(rows(activity)[0]).includedPanel.clickableView.performClick()
        val browser = start(WebBrowserActivity::class.java, shadowOf(activity).nextStartedActivity)
        assertEquals("Investing", browser.supportActionBar?.title)
        // The browser loads the article address built from the item's slug.
        assertEquals("https://www.investing.com/news/${first.slug}", shadowOf(browser.findViewById<WebView>(app.res.ResourceIds.web_view)).lastLoadedUrl)
    }

    /**
     * Builds a reader straight from a News passed in the ARG_NEWS extra, skipping the list, so
     * each test controls exactly which fields are set.
     */
    private fun readerFor(news: News) = Robolectric.buildActivity(NewsReaderActivity::class.java,
        Intent().putExtra("ARG_NEWS", news)).setup().get()

    @Test
    fun readFullOpensThePageInTheBrowser() {
        val url = "https://www.investing.com/news/crypto/bitcoin-climbs-etf-inflows-2000001"
        val reader = readerFor(News(id = "1", provider = NewsSource.INVESTING, title = "Bitcoin climbs", source = "Reuters",
            body = "<p>Bitcoin rose.</p>", readFullUrl = url))
        val button = reader.findViewById<TextView>(R.id.actionButton)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("Read full article", button.text.toString())
        button.performClick()
        // The reader finishes itself when it hands the article to the browser.
        assertTrue(reader.isFinishing)
        val browser = start(WebBrowserActivity::class.java, shadowOf(reader).nextStartedActivity)
        // The browser title comes from the News source field ("Reuters"), not from the provider.
        assertEquals("Reuters", browser.supportActionBar?.title)
        assertEquals(url, shadowOf(browser.findViewById<WebView>(app.res.ResourceIds.web_view)).lastLoadedUrl)
    }

    @Test
    fun textSizeChoiceScalesTheArticleAndIsKept() {
        val reader = readerFor(News(id = "1", provider = NewsSource.YAHOO, title = "Bitcoin climbs", body = "<p>Bitcoin rose.</p>"))
        assertTrue(shadowOf(reader).clickMenuItem(R.id.menu_text_size))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = reader.supportFragmentManager.fragments.filterIsInstance<ItemChooserDialog>().single().dialog as AlertDialog
        // Clicks the row at LARGEST's ordinal, so this expects the dialog to list sizes in the
        // enum's declaration order.
        dialog.listView.performItemClick(null, NewsTextSize.LARGEST.ordinal, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The idle above lets the choice reach the WebView before textZoom is read.
        assertEquals(160, reader.findViewById<WebView>(R.id.webView).settings.textZoom)
        val prefs: AppPreferences = app.di2.AppGlobals.appComponent.preferences()
        // The choice is stored in AppPreferences, which is what lets the next reader below start
        // at the same zoom.
        assertEquals(NewsTextSize.LARGEST, prefs.newsTextSize)
        // A new reader opens at the chosen size.
        assertEquals(160, readerFor(News(title = "t", body = "<p>b</p>")).findViewById<WebView>(R.id.webView).settings.textZoom)
    }

    @Test
    fun msnArticleBodyIsFetchedOrFallsBackToTheSummary() {
        val n = crypto[0]
        // The MSN article address is built from the item's slug and id; the reader is expected to
        // fetch this page.
        val url = "https://www.msn.com/en-us/money/markets/${n.slug}/ar-AA1${n.id}"
        fun read() = readerFor(News(id = "AA1${n.id}", provider = NewsSource.MSN, title = n.title, url = url, description = n.summary))
        fun body(reader: Activity) = shadowOf(reader.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.data
        val reader = read()
        // The article page is fetched asynchronously; lastLoadDataWithBaseURL stays null until the
        // reader loads HTML, so its presence is the signal.
        waitFor("article body") { body(reader) != null }
        assertTrue(body(reader)!!.contains(n.body))
        // With the full article loaded, the read-full button is hidden.
        assertEquals(View.GONE, reader.findViewById<View>(R.id.actionButton).visibility)
        assertEquals("/en-us/money/markets/${n.slug}/ar-AA1${n.id}", server.requestsTo("www.msn.com").single().path)
        // Without the article page the summary shows, with a button to the page.
        server.failNext("www.msn.com", "/", 503)
        val fallback = read()
        waitFor("summary") { body(fallback) != null }
        assertTrue(body(fallback)!!.contains(n.summary))
        assertEquals(View.VISIBLE, fallback.findViewById<View>(R.id.actionButton).visibility)
    }
}
