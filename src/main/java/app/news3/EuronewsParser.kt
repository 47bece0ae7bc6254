/*
 * Parses a Euronews RSS response with the base parser, then clears body and description and uses
 * the item's origLink as the article URL.
 */
package app.news3

import com.solderex.common.api.yahoo.response.news.Item
import com.solderex.common.api.yahoo.response.news.RssNewsResponse
import com.solderex.common.model.News

class EuronewsParser(response: RssNewsResponse) :
    RssNewsParser("Euronews", response) {
    override fun populate(news: News, item: Item?) {
        news.body = null
        news.description = null
        news.url = item?.origLink
    }
}
