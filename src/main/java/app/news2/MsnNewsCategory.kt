/*
 * A Parcelable news category with a name, a market and an optional contentType. Its fetch requests
 * cards from MsnApi for the market, using the name as the query, and maps each sub-card of the
 * first value entry into the common News model. fetch blocks on execute(), returns an empty list
 * when there are no cards, and returns null if any exception escapes. Publish times are parsed as
 * UTC, and future times are pulled back.
 */
package app.news2

import android.os.Parcel
import android.os.Parcelable
import app.logging.Logger2
import app.news.NewsSource
import api.msn.MsnApi
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit

data class MsnNewsCategory(
    val name: String,
    val market: String,
    val contentType: String? = null
) : Parcelable {

    /** The search query: the category's name. */
    val query: String get() = name

    override fun describeContents(): Int = 0

    /**
     * query returns name, so name round-trips, and the order name, market, contentType must match
     * the creator's reads.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(query)
        out.writeString(market)
        out.writeString(contentType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MsnNewsCategory> = MsnNewsCategoryCreator()

        fun fetch(msnService: MsnApi, category: MsnNewsCategory): List<com.solderex.common.model.News>? {
            try {
                val response = msnService.newsPage(category.market, category.query).execute().body()
                // Only the first value entry's subCards are used, and a null at any step yields
                // the empty list.
                val newsList = response?.value?.firstOrNull()?.subCards
                val result = arrayListOf<com.solderex.common.model.News>()
                if (newsList == null || newsList.isEmpty()) {
                    return result
                }
                for (n in newsList) {
                    val news = com.solderex.common.model.News()
                    news.id = n.cmsId
                    news.provider = NewsSource.MSN
                    news.title = n.title
                    news.source = n.provider?.name
                    // The first image is used only if it reports a width, and the big image reuses
                    // the same URL.
                    news.imageUrl = n.images?.firstOrNull()?.takeIf { it.width != null }?.url
                    news.imageUrlBig = news.imageUrl
                    news.url = n.url
                    // readFullUrl is set only for cards without a cmsId; otherwise it stays null.
                    news.readFullUrl = n.url.takeIf { n.cmsId == null }
                    news.description = n.abstract
                    news.favicon = n.provider?.logo?.url
                    // The text must match the pattern with a literal Z and is read as UTC. A time
                    // later than now, even by one minute, is replaced with now minus 10_800_000 ms
                    // (3 hours). A missing or unparsable value gives 0, and a parse failure is
                    // logged rather than dropping the item.
                    news.publishedOn = n.publishedDateTime?.let { publishedDateTime ->
                        try {
                            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                            format.timeZone = TimeZone.getTimeZone("UTC")
                            format.parse(publishedDateTime).time
                                .run {
                                    if (this > System.currentTimeMillis()) {
                                        System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3)
                                    } else {
                                        this
                                    }
                                }
                        } catch (e: Exception) {
                            Logger2.trees.d(e)
                            0L
                        }
                    } ?: 0L
                    result.add(news)
                }
                return result
            } catch (e: Exception) {
                Logger2.trees.d(e)
            }
            return null
        }
    }

    class MsnNewsCategoryCreator : Parcelable.Creator<MsnNewsCategory> {
        /**
         * The !! operators throw if name or market was written as null, while contentType may be
         * null.
         */
        override fun createFromParcel(parcel: Parcel): MsnNewsCategory =
            MsnNewsCategory(parcel.readString()!!, parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<MsnNewsCategory?> = arrayOfNulls(size)
    }
}
