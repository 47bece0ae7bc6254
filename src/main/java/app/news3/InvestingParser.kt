/*
 * Parses an Investing RSS feed whose pubDate uses the plain "yyyy-MM-dd HH:mm:ss" pattern, taking
 * each item's image from its enclosure.
 */
package app.news3

import com.solderex.common.api.yahoo.response.news.Item
import com.solderex.common.api.yahoo.response.news.RssNewsResponse
import com.solderex.common.model.News

class InvestingParser(response: RssNewsResponse) :
    RssNewsParser("Investing", response) {

    override val datePattern: String
        get() = "yyyy-MM-dd HH:mm:ss"

    override fun populate(news: News, item: Item?) {
        news.imageUrl = item?.enclosure?.url
    }
}
