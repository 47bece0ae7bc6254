/*
 * A Parcelable key made of a category id and a language id, whose fetch pulls one page of news
 * from InvestingApi and maps each item to the common News model. The call uses execute(), so it
 * blocks until the response arrives. fetch returns an empty list when the response carries no
 * items and null when any exception is thrown. During mapping it cleans the body, derives a
 * description, converts the timestamp and rewrites the source name.
 */
package app.news2

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import app.logging.Logger2
import app.news.NewsSource
import api.investing.InvestingApi

data class InvestingNewsCategory(val id: Int, val langId: Int) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order, id then langId, must match the read order in InvestingNewsCategoryCreator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(langId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvestingNewsCategory> = InvestingNewsCategoryCreator()

        fun fetch(
            service: InvestingApi,
            category: InvestingNewsCategory,
            page: Int
        ): List<com.solderex.common.model.News>? {
            try {
                val response = service.newsPage(category.id, category.langId, page)
                    .execute()
                    .body()
                // Only the first data entry is read, and a null at any step falls through to the
                // empty-list return.
                val newsList = response?.data?.get(0)?.screenData?.news
                val result = arrayListOf<com.solderex.common.model.News>()
                if (newsList == null || newsList.isEmpty()) {
                    return result
                }
                for (n in newsList) {
                    val news = com.solderex.common.model.News()
                    news.id = n.newsID.toString()
                    news.provider = NewsSource.INVESTING
                    news.title = n.headline
                    news.source = n.newsProviderName
                    // Strips the leading site credit in its dash variants, ignoring case, and
                    // leaves the rest of the body unchanged.
                    news.body = n.body
                        ?.replace("Investing.com – ", "", true)
                        ?.replace("Investing.com - ", "", true)
                        ?.replace("Investing.com — ", "", true)
                        ?.replace("Investing.com &mdash; ", "", true)
                        ?.replace("Investing.com —\u00a0", "", true)
                    news.imageUrl = n.relatedImage
                    news.imageUrlBig = n.relatedImageBig
                    news.readFullUrl = n.thirdPartyUrl
                    // The HTML is reduced to plain text. If the text is longer than 20 characters,
                    // the first separator in array order found at index 5..30 cuts everything up
                    // to 3 characters after it. For example, in "Moscow – Shares rose" the
                    // separator " – " is at index 6, so substring(9) gives "Shares rose". A
                    // missing separator has index -1, and the fallback 0 fails the range check, so
                    // in those cases nothing is cut.
                    news.description = n.body?.let { body ->
                        var desc = Html.fromHtml(body).toString().trim()
                        if (desc.length > 20) {
                            val descriptionEndSymbols = arrayOf(
                                desc.indexOf(" – "),
                                desc.indexOf(" - "),
                                desc.indexOf(" — "),
                                desc.indexOf("\u00a0— "),
                            )
                            val descriptionEndSymbolsIndex = descriptionEndSymbols
                                .filter { it in 5..30 }.firstOrNull() ?: 0
                            if (descriptionEndSymbolsIndex in 5..30) {
                                desc = desc.substring(descriptionEndSymbolsIndex + 3)
                            }
                        }
                        desc
                    }
                    // A missing value gives 0, and otherwise the value is multiplied by 1000, so
                    // 1500 becomes 1_500_000.
                    news.publishedOn =
                        n.lastUpdatedUts?.toInt()?.toLong()?.times(1000) ?: 0L
                    // substringAfter returns the whole string when its marker is absent, so if
                    // neither Russian marker occurs the result equals the description and the
                    // source becomes "Investing". For example, "... пишет Agency." yields
                    // "Agency." and then "Agency", capped at 18 characters. A null description
                    // also gives "Investing".
                    if (news.source?.contains("investing", true) == true) {
                        news.source = news.description?.let {
                            var journalistName = it.substringAfter("пишет ")
                            journalistName = journalistName
                                .substringAfter("сообщает ")
                                .takeIf { js -> js != news.description } ?: return@let null
                            journalistName?.run {
                                substringBeforeLast(".")
                                    .substringBeforeLast(",")
                                    .replace("пишет", "")
                                    .replace("сообщает", "")
                                    .trim()
                                    .take(18)
                            }
                        } ?: "Investing"
                    }
                    // Two provider spellings are mapped to display forms, and all other sources
                    // pass through unchanged.
                    news.source = when (news.source) {
                        "RBC" -> "РБК"
                        "mk" -> "MK"
                        else -> news.source
                    }
                    result.add(news)
                }
                return result
            } catch (e: Exception) {
                Logger2.trees.d(e)
            }
            return null
        }
    }

    /**
     * Reads id and then langId, in the same order writeToParcel wrote them.
     */
    class InvestingNewsCategoryCreator : Parcelable.Creator<InvestingNewsCategory> {
        override fun createFromParcel(parcel: Parcel): InvestingNewsCategory =
            InvestingNewsCategory(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<InvestingNewsCategory?> = arrayOfNulls(size)
    }
}
