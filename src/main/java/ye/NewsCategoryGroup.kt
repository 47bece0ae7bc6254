package ye

import app.category.NewsCategory
import app.news2.InvestingNewsCategory
import app.news2.MsnNewsCategory
import kotlinx.parcelize.Parcelize

/**
 * One tab of the news screen: its [title], the Investing and MSN categories and RSS [urls] it
 * merges. [enabled] tabs are shown in the emphasized form.
 */
@Parcelize
data class NewsCategoryGroup(
    val title: String,
    val ids: List<InvestingNewsCategory>,
    val categories: List<MsnNewsCategory>,
    val urls: List<String>? = null,
    val enabled: Boolean = false
) : NewsCategory {

    override val isHighlighted: Boolean get() = enabled

    override fun investingNewsCategory() = ids

    override fun msnNewsCategory() = categories

    override fun feedsUrl() = urls
}
