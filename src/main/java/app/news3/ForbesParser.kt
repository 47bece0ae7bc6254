/*
 * Parses a Forbes RSS response with the base parser and fills each item's image URL from its media
 * element.
 */
package app.news3

import com.solderex.common.api.yahoo.response.news.Item
import com.solderex.common.api.yahoo.response.news.RssNewsResponse
import com.solderex.common.model.News

class ForbesParser(response: RssNewsResponse) :
    RssNewsParser("Forbes", response) {
    override fun populate(news: News, newsItem: Item?) {
        news.imageUrl = newsItem?.media?.url
    }
}
