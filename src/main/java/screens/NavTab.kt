package screens

import androidx.fragment.app.Fragment
import com.solderex.cryptocurrency.ui.main.fragment.markets.MarketsFragment
import com.solderex.cryptocurrency.ui.main.fragment.news_categories.NewsCategoriesFragment
import kotlin.reflect.KClass

/**
 * The crypto app's own markets and news tabs, shown by MainNavigator in place of TabType.MARKETS
 * and TabType.NEWS under the same names.
 */
enum class NavTab(override val labeledItem: KClass<out Fragment>?) : NavType {
    MARKETS(MarketsFragment::class),
    NEWS(NewsCategoriesFragment::class);

    override fun createFragment(): Fragment = when (this) {
        MARKETS -> MarketsFragment()
        NEWS -> NewsCategoriesFragment()
    }
}
