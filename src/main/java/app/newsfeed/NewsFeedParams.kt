package app.newsfeed

import app.category.NewsCategory
import app.news2.MsnNewsCategory
import kotlinx.parcelize.Parcelize

/**
 * The news of one stock ([stockParam]): the MSN searches in [categories] and, when given, the
 * Yahoo news of the symbols in [searchParams].
 */
@Parcelize
data class NewsFeedParams(
    val stockParam: String,
    val categories: List<MsnNewsCategory>,
    val searchParams: List<String>? = null
) : NewsCategory {

    override fun msnNewsCategory() = categories

    override fun yahooNewsKey() = searchParams
}
