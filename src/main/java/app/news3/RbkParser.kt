/*
 * Parses an РБК RSS response with the base parser and takes each item's image URL from its
 * enclosure.
 */
package app.news3

import com.solderex.common.api.yahoo.response.news.Item
import com.solderex.common.api.yahoo.response.news.RssNewsResponse
import com.solderex.common.model.News

class RbkParser(response: RssNewsResponse) :
    RssNewsParser("РБК", response) {
    override fun populate(news: News, item: Item?) {
        news.imageUrl = item?.enclosure?.url
    }
}
