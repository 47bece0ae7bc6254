/*
 * Keeps each AppPreferences setting in the default SharedPreferences under its own string key.
 * Enum settings are stored by constant name and parsed back with valueOf. A market's sort is
 * stored as Gson JSON, and its period as the enum ordinal, under keys that end in ":" plus the
 * market id. Custom calendar countries are stored as a set of codes and resolved on each read
 * against the countries of MarketDataSource. Every write uses apply, except the realtime database
 * timestamp, which uses commit.
 */
package app.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.solderex.common.model.Country
import com.solderex.common.model.Region
import com.solderex.common.model.calendar.CalendarCountriesGroup
import com.solderex.common.model.calendar.CalendarImportance
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.preferences.Theme
import com.solderex.common.model.screener.Sort
import com.solderex.common.ui.news_reader.NewsTextSize
import app.logging.Logger2 as Logger
import app.market.ChangePeriod
import app.markets.MarketDataSource
import portfolio.PortfolioMode

class SharedAppPreferences(
    private val context: Context,
    private val resources: MarketDataSource,
    private val logger: Logger
) : AppPreferences {

    /**
     * One instance is reused for every read and write in this class.
     */
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    private fun isDarkTheme(): Boolean {
        // Only the night bits of uiMode are kept, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both count as light.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    override var calendarCustomCountries: List<Country>
        get() {
            val countries = arrayListOf<Country>()
            // Map from country code to Country; stored codes with no entry in it are skipped
            // silently.
            val allCountries = resources.countries.value
            val customCountries = preferences.getStringSet(
                "calendar_custom_countries",
                HashSet()
            )
            // The non-null default means a missing key yields an empty set, so this assertion
            // holds.
            customCountries!!.forEach { code ->
                allCountries[code]?.let { countries.add(it) }
            }
            // The sort is by name only, because the stored set keeps no order.
            if (countries.size > 1) countries.sortWith(CountryNameComparator())
            return countries
        }
        set(countries) {
            // A set, so duplicate countries collapse to one code.
            val codes = HashSet<String>()
            countries.forEach { codes.add(it.code) }
            preferences.edit().putStringSet("calendar_custom_countries", codes).apply()
        }

    override var chartRange: ChartRange
        get() {
            // With no stored value the range is DAY_1; a stored name that matches no ChartRange
            // constant makes valueOf throw IllegalArgumentException.
            val range = preferences.getString("chart_range", "DAY_1")
            return ChartRange.valueOf(range!!)
        }
        set(range) {
            preferences.edit().putString("chart_range", range.toString()).apply()
        }

    override var calendarImportance: CalendarImportance
        get() {
            val importance = preferences.getString("calendar_importance", CalendarImportance.LOW.toString())
            return CalendarImportance.valueOf(importance!!)
        }
        set(importance) {
            preferences.edit().putString("calendar_importance", importance.toString()).apply()
        }

    override  var portfoliosOverviewCurrency: String
        get() {
          return  preferences.getString("portfolios_overview_currency", "USD")!!
        }
        set(currency) {
            preferences.edit().putString("portfolios_overview_currency", currency).apply()
        }

    override var yahooUserCookie: String?
        get() = preferences.getString("yahoo_user_cookie", null)
        set(cookie) {
            // Only the event name is logged, never the cookie value.
            logger.log(SharedAppPreferences::class.simpleName.toString(), "setYahooUserCookie")
            preferences.edit().putString("yahoo_user_cookie", cookie).apply()
        }

    override var portfolioMode: PortfolioMode
        get() {
            val mode = preferences.getString("portfolio_mode", PortfolioMode.BASIC.toString())
            return PortfolioMode.valueOf(mode!!)
        }
        set(mode) {
            preferences.edit().putString("portfolio_mode", mode.toString()).apply()
        }

    override var mainActivityFragment: String?
        get() = preferences.getString("main_activity_fragment", null)
        set(name) {
            preferences.edit().putString("main_activity_fragment", name).apply()
        }

    /**
     * Per-market key, e.g. market id "eu" reads "market_region:eu"; a market with no saved region
     * gives null.
     */
    override fun getMarketRegion(marketId: String): String? =
        preferences.getString("market_region:$marketId", null)

    override var marketsTab: Int
        get() = preferences.getInt("markets_tab", 0)
        set(tab) {
            preferences.edit().putInt("markets_tab", tab).apply()
        }

    override fun setMarketRegion(marketId: String, region: String?) {
        preferences.edit().putString("market_region:$marketId", region).apply()
    }

    override var newsTab: Int
        get() = preferences.getInt("news_tab", 0)
        set(tab) {
            preferences.edit().putInt("news_tab", tab).apply()
        }

    override var calendarTab: Int
        get() = preferences.getInt("calendar_tab", 0)
        set(tab) {
            preferences.edit().putInt("calendar_tab", tab).apply()
        }

    /**
     * Despite its name, region holds the Sort, serialized to JSON by a new Gson on each call.
     */
    override fun setMarketSort(marketId: String, region: Sort) {
        preferences.edit().putString(
            "market_sort:$marketId",
            Gson().toJson(region)
        ).apply()
    }

    override fun setMarketPeriod(marketId: String, period: ChangePeriod) {
        // The ordinal is stored rather than the name, so reordering ChangePeriod's constants
        // changes which period a saved value means.
        preferences.edit().putInt("market_period:$marketId", period.ordinal).apply()
    }

    /**
     * commit writes synchronously, so the timestamp is on disk before the setter returns; the
     * annotation silences the lint warning for it.
     */
    @set:SuppressLint("ApplySharedPref")
    override var realtimeDatabaseTimestamp: Long
        get() = preferences.getLong("realtime_database_timestamp", 0)
        set(timestamp) {
            preferences.edit().putLong("realtime_database_timestamp", timestamp).commit()
        }

    override val notificationSound: Boolean
        get() {
            return preferences.getBoolean("notification_sound", true)
        }

    override var region: Region
        get() {
            // The default is US; an unknown stored name makes valueOf throw.
            val region = preferences.getString("region", Region.US.toString())!!
            return Region.valueOf(region)
        }
        set(region) {
            preferences.edit().putString("region", region.toString()).apply()
        }

    override val theme: Theme
        get() {
            // An unknown stored name lands in the catch, which gives the same result as SYSTEM.
            try {
                val theme = preferences.getString("theme", "SYSTEM")!!
                val result = Theme.valueOf(theme)
                return when (result) {
                    // SYSTEM is never returned; it is turned into DARK or LIGHT by the current
                    // night mode.
                    Theme.SYSTEM -> if (isDarkTheme()) Theme.DARK else Theme.LIGHT
                    else -> result
                }
            } catch (e: IllegalArgumentException) {
                return if (isDarkTheme()) Theme.DARK else Theme.LIGHT
            }
        }

    override var portfoliosTab: Int
        get() = preferences.getInt("portfolios_tab", 0)
        set(tab) {
            preferences.edit().putInt("portfolios_tab", tab).apply()
        }

    override fun getMarketPeriod(marketId: String): ChangePeriod {
        // With no value saved, ordinal 1 picks the second ChangePeriod constant; an ordinal past
        // the last constant makes the array index throw.
        val ordinal = preferences.getInt("market_period:$marketId", 1)
        return ChangePeriod.values()[ordinal]
    }

    override var itemChangeMode: Int
        get() = preferences.getInt("item_change_mode", 0)
        set(mode) {
            preferences.edit().putInt("item_change_mode", mode).apply()
        }

    override var screeners: Set<String>
        get() = preferences.getStringSet("screeners", HashSet()) ?: setOf()
        set(value) {
            preferences.edit().putStringSet("screeners", value).apply()
        }

    override var showRateUsDialog: Boolean
        get() = preferences.getBoolean("show_rate_us_dialog", true)
        set(value) {
            preferences.edit().putBoolean("show_rate_us_dialog", value).apply()
        }

    override var newsTextSize: NewsTextSize
        get() {
            val textSize = preferences.getString("news_text_size", NewsTextSize.NORMAL.toString())
            return NewsTextSize.valueOf(textSize!!)
        }
        set(size) {
            preferences.edit().putString("news_text_size", size.toString()).apply()
        }

    override var widgetsLastUpdate: Long
        get() = preferences.getLong("widgets_last_update", 0)
        set(timestamp) {
            preferences.edit().putLong("widgets_last_update", timestamp).apply()
        }

    override var noAds: Boolean
        get() = preferences.getBoolean("no_ads", false)
        set(value) {
            preferences.edit().putBoolean("no_ads", value).apply()
        }

    override val displayIcons: Boolean
        get() {
            return preferences.getBoolean("display_icons", true)
        }

    override var lastShowTimeRateUsDialog: Long
        get() = preferences.getLong("last_show_time_rate_us_dialog", 0)
        set(value) {
            preferences.edit().putLong("last_show_time_rate_us_dialog", value).apply()
        }

    override var converterSymbol: String
        get() = preferences.getString("converter_symbol", "BTC-USD")!!
        set(value) {
            preferences.edit().putString("converter_symbol", value).apply()
        }

    override val notificationVibrate: Boolean
        get() {
            return preferences.getBoolean("notification_vibrate", true)
        }

    override fun getMarketSort(marketId: String): Sort? {
        val sort = preferences.getString("market_sort:$marketId", null)
        return if (sort != null) {
            // Parses the JSON written by setMarketSort back into a Sort.
            Gson().fromJson(sort, Sort::class.java)
        } else {
            null
        }
    }

    override var calendarCountriesGroup: CalendarCountriesGroup
        get() {
            val importance =
                preferences.getString("calendar_countries_group", CalendarCountriesGroup.DEFAULT.toString())
            // The default is DEFAULT; the local is named importance but holds a countries-group
            // name.
            return CalendarCountriesGroup.valueOf(importance!!)
        }
        set(importance) {
            preferences.edit().putString("calendar_countries_group", importance.toString()).apply()
        }

    override var yahooUserCrumb: String?
        get() = preferences.getString("yahoo_user_crumb", null)
        set(value) {
            logger.log(SharedAppPreferences::class.simpleName.toString(), "setYahooUserCrumb")
            preferences.edit().putString("yahoo_user_crumb", value).apply()
        }

    /**
     * Orders countries by name; compareValues puts a null name before any non-null one.
     */
    class CountryNameComparator : Comparator<Country> {
        override fun compare(country1: Country, country2: Country): Int {
            return compareValues(country1.name, country2.name)
        }
    }

}
