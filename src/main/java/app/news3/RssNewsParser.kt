/*
 * Turns an RSS response into News objects; subclasses adjust fields through populate and the date
 * format through datePattern. parseNews copies title, link and description into body and
 * description, sets the fixed source name, parses pubDate, calls populate, then replaces &quot; in
 * title and body.
 */
package app.news3

import com.solderex.common.api.yahoo.response.news.Item
import com.solderex.common.api.yahoo.response.news.RssNewsResponse
import com.solderex.common.model.News
import app.logging.Logger2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

open class RssNewsParser(private val sourceName: String?, private val response: RssNewsResponse) {

    open val datePattern: String
        get() = "EEE, dd MMM yyyy HH:mm:ss Z"

    private fun decodeEntities(news: News) {
        news.title = news.title?.replace("&quot;", "\"")
        news.body = news.body?.replace("&quot;", "\"")
    }

    fun parseNews(): List<News> {
        val newsList = ArrayList<News>()

        // Throws if the response has no rss, channel or item list; null items are skipped.
        for (newsItem in response.rss?.channel?.items!!) {
            if (newsItem == null) continue

            val news = News()
            news.title = newsItem.title
            news.source = sourceName
            news.body = newsItem.description
            news.description = newsItem.description
            news.url = newsItem.link

            // English locale lets month and day names parse on any device locale; an item whose
            // date fails to parse is logged and dropped.
            val format = SimpleDateFormat(datePattern, Locale.ENGLISH)
            try {
                news.publishedOn = format.parse(newsItem.pubDate).time
            } catch (e: ParseException) {
                Logger2.d(e)
                continue
            }

            // The hook runs before entity decoding, so text it sets still gets &quot; replaced.
            populate(news, newsItem)

            decodeEntities(news)

            newsList.add(news)
        }

        return newsList
    }

    open fun populate(news: News, item: Item?) {}
}
