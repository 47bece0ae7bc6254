/*
 * Parses a ForkLog RSS feed whose source is read per item from the description rather than fixed,
 * takes the image from media, and clears body and description.
 */
package app.news3

import com.solderex.common.api.yahoo.response.news.Item
import com.solderex.common.api.yahoo.response.news.RssNewsResponse
import com.solderex.common.model.News

class ForkLogParser(response: RssNewsResponse) :
    RssNewsParser(null, response) {
    override fun populate(news: News, item: Item?) {

        // Source domain from the description
        val descriptionStartIndex = item?.description?.indexOf("<font color=\"#6f6f6f\">") ?: -1
        val descSub = if (descriptionStartIndex >= 0) item!!.description!!.substring(descriptionStartIndex + "<font color=\"#6f6f6f\">".length) else ""
        val descriptionEndIndex = descSub.indexOf("</font>")
        // A missing marker or closing tag leaves source as an empty string, never null.
        var source = if (descriptionEndIndex >= 0) descSub.substring(0, descriptionEndIndex) else ""

        if (source.startsWith("http://")) {
            source = source.replace("http://".toRegex(), "")
        }
        if (source.startsWith("https://")) {
            source = source.replace("https://".toRegex(), "")
        }
        if (source.endsWith("/")) {
            source = source.substring(0, source.length - 1)
        }

        if (source == "forklog.com") {
            source = "ForkLog"
        }

        // Set fields
        news.source = source
        news.imageUrl = item?.media?.url
        news.body = null
        news.description = null
    }
}
