package app.news2

import api.yahoo.NewsApi
import app.logging.Logger2
import app.news.NewsSource
import java.util.concurrent.TimeUnit

/**
 * Loads one category of Yahoo Finance's news feed.
 */
object NewsLoader {

    /**
     * An empty list means no news; null is returned only when the request or the mapping throws.
     */
    fun fetch(service: NewsApi, category: String): List<com.solderex.common.model.News>? {
        try {
            val newsList = service.news(category).execute().body()?.items?.result
            val result = arrayListOf<com.solderex.common.model.News>()
            if (newsList.isNullOrEmpty()) {
                return result
            }
            for (n in newsList) {
                // Items without a title cannot be listed.
                if (n.title.isNullOrBlank()) continue
                val news = com.solderex.common.model.News()
                news.id = n.uuid
                news.provider = NewsSource.YAHOO
                news.title = n.title
                news.source = n.publisher
                news.url = n.link
                news.body = n.content
                news.description = n.summary
                // Without content the article can only be read at its link.
                news.readFullUrl = n.link.takeIf { n.content.isNullOrBlank() }
                // The smallest resolution serves the list and the original the reader, unless the
                // item asks for its image to be left out.
                if (n.ignoreMainImage != true) {
                    val image = n.mainImage
                    news.imageUrl = image?.resolutions?.minByOrNull { it.width ?: Int.MAX_VALUE }?.url
                        ?: image?.originalUrl
                    news.imageUrlBig = image?.originalUrl ?: news.imageUrl
                }
                // published_at is in seconds.
                news.publishedOn = n.publishedAt?.let { TimeUnit.SECONDS.toMillis(it) } ?: 0L
                result.add(news)
            }
            return result
        } catch (e: Exception) {
            Logger2.trees.d(e)
        }
        return null
    }
}
