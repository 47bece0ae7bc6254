package app.category

import android.os.Parcelable
import app.news2.InvestingNewsCategory
import app.news2.MsnNewsCategory

/**
 * What one news list loads: the repository fetches every source given here in parallel, then the
 * fallback feeds when fewer than 10 items came back. A null source is skipped. Passed to the news
 * list in its arguments, hence Parcelable.
 */
interface NewsCategory : Parcelable {

    /** Shows the list in the emphasized form (some items large). */
    val isHighlighted: Boolean get() = false

    fun investingNewsCategory(): List<InvestingNewsCategory>? = null

    fun msnNewsCategory(): List<MsnNewsCategory>? = null

    /** RSS feed URLs. */
    fun feedsUrl(): List<String>? = null

    /** RSS feed URLs read only when the other sources gave too little. */
    fun fallbackFeedsUrl(): List<String>? = null

    /** Symbols whose Yahoo news is loaded. */
    fun yahooNewsKey(): List<String>? = null
}
