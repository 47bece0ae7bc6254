/*
 * Declares the app's typed settings as readable and writable properties, plus functions keyed by a
 * market id for per-market sort, period and region. Settings declared with val can only be read
 * here. Their values come from the implementation, such as theme, sound, vibration and icon
 * display. The default methods add no state of their own. They forward to properties under the
 * names that callers use.
 */
package app.preferences

import com.solderex.common.model.Country
import com.solderex.common.model.Region
import com.solderex.common.model.calendar.CalendarCountriesGroup
import com.solderex.common.model.calendar.CalendarImportance
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.preferences.Theme
import com.solderex.common.model.screener.Sort
import com.solderex.common.ui.news_reader.NewsTextSize
import app.market.ChangePeriod
import portfolio.PortfolioMode

interface AppPreferences {

    /**
     * Nullable, so the absence of a stored cookie or crumb reaches callers as null.
     */
    var yahooUserCookie: String?
    var yahooUserCrumb: String?

    val displayIcons: Boolean

    /** [displayIcons], under the name the icon binders call. */
    fun isShowIcons(): Boolean = displayIcons

    /**
     * Selected tab index per screen; SharedAppPreferences reads 0 when none has been saved.
     */
    var marketsTab: Int
    var newsTab: Int
    var calendarTab: Int
    var portfoliosTab: Int

    var region: Region
    /**
     * Read-only, so the theme is changed elsewhere and only resolved here.
     */
    val theme: Theme

    var chartRange: ChartRange

    val notificationSound: Boolean
    val notificationVibrate: Boolean
    var calendarImportance: CalendarImportance
    var calendarCountriesGroup: CalendarCountriesGroup
    var calendarCustomCountries: List<Country>

    var realtimeDatabaseTimestamp: Long

    var portfolioMode: PortfolioMode

    var mainActivityFragment: String?
    var screeners: Set<String>

    /**
     * Null means no sort has been saved for this market; the period getter, by contrast, is never
     * null.
     */
    fun getMarketSort(marketId: String): Sort?
    fun setMarketSort(marketId: String, sort: Sort)

    fun getMarketPeriod(marketId: String): ChangePeriod
    fun setMarketPeriod(marketId: String, period: ChangePeriod)

    var showRateUsDialog: Boolean
    var lastShowTimeRateUsDialog: Long

    /** The rate-us dialog's call forms of [showRateUsDialog] and [lastShowTimeRateUsDialog]. */
    fun isRateUsEnabled(): Boolean = showRateUsDialog
    fun setRateUsEnabled(enabled: Boolean) { showRateUsDialog = enabled }
    fun getRateUsLastShowTime(): Long = lastShowTimeRateUsDialog
    fun setRateUsLastShowTime(time: Long) { lastShowTimeRateUsDialog = time }

    var newsTextSize: NewsTextSize

    var converterSymbol: String
    var portfoliosOverviewCurrency: String

    var itemChangeMode: Int

    var widgetsLastUpdate: Long

    /** Whether ads are switched off; cleared before the store screen opens. */
    var noAds: Boolean

    /**
     * Passing null as the region stores null under the market's key.
     */
    fun getMarketRegion(marketId: String): String?
    fun setMarketRegion(marketId: String, region: String?)

}
