package newsargs

import app.category.NewsCategory
import app.news2.InvestingNewsCategory
import app.news2.MsnNewsCategory
import kotlinx.parcelize.Parcelize

/**
 * The crypto news list: Investing and MSN categories plus the crypto market feeds ([cryptoIds],
 * the market category entries). [hasBackdrop] shows it in the emphasized form.
 */
@Parcelize
data class NewsArgs(
    val name: String,
    val investingNewsCategories: List<InvestingNewsCategory>,
    val msnCategories: List<MsnNewsCategory>,
    val cryptoIds: List<String>,
    val hasBackdrop: Boolean = false
) : NewsCategory {

    override val isHighlighted: Boolean get() = hasBackdrop

    override fun investingNewsCategory() = investingNewsCategories

    override fun msnNewsCategory() = msnCategories

    override fun feedsUrl() = cryptoIds
}
