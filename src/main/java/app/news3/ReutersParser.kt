package app.news3

import com.solderex.common.api.yahoo.response.news.Item
import com.solderex.common.api.yahoo.response.news.RssNewsResponse
import com.solderex.common.model.News

class ReutersParser(response: RssNewsResponse) :
    RssNewsParser("Reuters", response) {
    override fun populate(news: News, item: Item?) {
        // The description keeps the text before the first div. Without a div, the whole
        // description is kept.
        val descriptionSubIndex = item?.description!!.indexOf("<div class=")
        val description: String = if (descriptionSubIndex >= 0) item.description!!.substring(0, descriptionSubIndex) else item.description!!
        news.description = description
        news.url = item.origLink
    }
}
