package screens

import androidx.fragment.app.Fragment
import com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversFragment
import com.solderex.common.ui.common.fragment.cryptos.CryptosFragment
import com.solderex.common.ui.main.fragment.calendar.CalendarFragment
import com.solderex.common.ui.main.fragment.converter.ConverterFragment
import com.solderex.common.ui.main.fragment.markets.MarketsFragment
import com.solderex.common.ui.main.fragment.news_categories.NewsCategoriesFragment
import com.solderex.common.ui.main.fragment.portfolios.PortfoliosFragment
import com.solderex.common.ui.widget.config.stocks.fragment.config_settings.ConfigSettingsFragment
import kotlin.reflect.KClass

/**
 * The tabs of the common module, each shown as a new instance of its fragment. NONE is the tab
 * before any was selected and has no fragment.
 */
enum class TabType(override val labeledItem: KClass<out Fragment>?) : NavType {
    NONE(null),
    MARKETS(MarketsFragment::class),
    PORTFOLIO(PortfoliosFragment::class),
    CONVERTER(ConverterFragment::class),
    NEWS(NewsCategoriesFragment::class),
    CALENDAR(CalendarFragment::class),
    WIDGET_STOCKS_CONFIG_SETTINGS(ConfigSettingsFragment::class),
    CRYPTOS(CryptosFragment::class),
    CRYPTO_MOVERS(CryptoMoversFragment::class);

    override fun createFragment(): Fragment = when (this) {
        NONE -> throw NoClassDefFoundError("Cannot find $this")
        MARKETS -> MarketsFragment()
        PORTFOLIO -> PortfoliosFragment()
        CONVERTER -> ConverterFragment()
        NEWS -> NewsCategoriesFragment()
        CALENDAR -> CalendarFragment()
        WIDGET_STOCKS_CONFIG_SETTINGS -> ConfigSettingsFragment()
        CRYPTOS -> CryptosFragment.newInstance()
        CRYPTO_MOVERS -> CryptoMoversFragment.newInstance()
    }
}
