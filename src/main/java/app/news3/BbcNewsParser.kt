/*
 * Builds News items from a BBC RSS response with the base parser, then takes each item's image URL
 * from its thumbnail.
 */
package app.news3

import com.solderex.common.api.yahoo.response.news.Item
import com.solderex.common.api.yahoo.response.news.RssNewsResponse
import com.solderex.common.model.News

class BbcNewsParser(response: RssNewsResponse) :
    RssNewsParser("BBC", response) {
    override fun populate(news: News, item: Item?) {
        news.imageUrl = item?.thumbnail?.url
    }
}
