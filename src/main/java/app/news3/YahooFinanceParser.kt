/*
 * Parses a Yahoo Finance RSS feed, tagging items with the YAHOO provider, wrapping the description
 * in a paragraph and moving the link to readFullUrl while url stays null.
 */
package app.news3

import app.news.NewsSource
import com.solderex.common.api.yahoo.response.news.Item
import com.solderex.common.api.yahoo.response.news.RssNewsResponse
import com.solderex.common.model.News

class YahooFinanceParser(response: RssNewsResponse) :
    RssNewsParser("Yahoo Finance", response) {
    override fun populate(news: News, item: Item?) {
        news.provider = NewsSource.YAHOO
        // Drops "&#39;s" entirely, so "Apple&#39;s" becomes "Apple".
        news.title = item?.title?.replace("&#39;s", "")
        news.body = "<p>${item?.description}</p>"
        news.url = null
        news.readFullUrl = item?.link
    }
}
