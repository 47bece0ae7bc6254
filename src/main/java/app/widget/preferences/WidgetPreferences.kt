package app.widget.preferences

import android.content.Context
import android.content.SharedPreferences
import app.widget.stocks.HoldingsMode
import com.google.gson.Gson
import com.solderex.common.model.Stock
import portfolio.PortfolioMode

/**
 * Per-widget settings of the stocks and stock-pair home-screen widgets, stored in one
 * SharedPreferences file under "<key>_<widgetId>". The configuration screens write them and the
 * providers, the list factory and the update worker read them back.
 *
 * Two settings are written under more than one name: the stocks widget's theme is the stock-pair
 * widget's background type (both pick the light or dark surface) and its style is the stock-pair
 * widget's text-color type (0 and 1 color the change green or red). The change icon takes its
 * style from the corners and its opacity from the background alpha.
 */
class WidgetPreferences(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val gson = Gson()

    private fun key(name: String, widgetId: Int) = "${name}_$widgetId"

    // ---------------------------------------------------------------- category (stocks widget)

    /** The category shown by a stocks widget, stored as "<type>#<id>"; null when none is set. */
    fun getCategory(widgetId: Int): String? = prefs.getString(key(KEY_CATEGORY, widgetId), null)

    fun setCategory(value: String, widgetId: Int) {
        prefs.edit().putString(key(KEY_CATEGORY, widgetId), value).apply()
    }

    // ---------------------------------------------------------------- stock (stock-pair widget)

    /** The stock shown by a stock-pair widget; null when none was saved or it can't be read. */
    fun getStock(widgetId: Int): Stock? {
        val json = prefs.getString(key(KEY_STOCK, widgetId), null) ?: return null
        return try {
            gson.fromJson(json, Stock::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }

    fun saveStock(stock: Stock, widgetId: Int) {
        prefs.edit().putString(key(KEY_STOCK, widgetId), gson.toJson(stock)).apply()
    }

    // ---------------------------------------------------------------- modes

    /** BASIC when nothing (or an unknown name) is stored. */
    fun getPortfolioMode(widgetId: Int): PortfolioMode {
        val name = prefs.getString(key(KEY_PORTFOLIO_MODE, widgetId), null)
        return PortfolioMode.values().firstOrNull { it.name == name } ?: PortfolioMode.BASIC
    }

    fun setPortfolioMode(mode: PortfolioMode, widgetId: Int) {
        prefs.edit().putString(key(KEY_PORTFOLIO_MODE, widgetId), mode.name).apply()
    }

    /** The configuration screen's display mode is the widget's portfolio mode. */
    fun setDisplayMode(mode: PortfolioMode, widgetId: Int) = setPortfolioMode(mode, widgetId)

    /** MARKET_VALUE when nothing (or an unknown name) is stored. */
    fun getHoldingsMode(widgetId: Int): HoldingsMode {
        val name = prefs.getString(key(KEY_HOLDINGS_MODE, widgetId), null)
        return HoldingsMode.values().firstOrNull { it.name == name } ?: HoldingsMode.MARKET_VALUE
    }

    fun setHoldingsMode(mode: HoldingsMode, widgetId: Int) {
        prefs.edit().putString(key(KEY_HOLDINGS_MODE, widgetId), mode.name).apply()
    }

    // ---------------------------------------------------------------- theme / background type

    /** 0 = light surface with dark text, any other value = dark surface with light text. */
    fun getTheme(widgetId: Int): Int = prefs.getInt(key(KEY_THEME, widgetId), DEFAULT_THEME)

    fun setTheme(theme: Int, widgetId: Int) {
        prefs.edit().putInt(key(KEY_THEME, widgetId), theme).apply()
    }

    fun saveBackgroundType(type: Int, widgetId: Int) = setTheme(type, widgetId)

    // ---------------------------------------------------------------- style / text color type

    /** 0 and 1 color the change green or red; other values keep the theme's text color. */
    fun getStyle(widgetId: Int): Int = prefs.getInt(key(KEY_STYLE, widgetId), DEFAULT_STYLE)

    fun setStyle(style: Int, widgetId: Int) {
        prefs.edit().putInt(key(KEY_STYLE, widgetId), style).apply()
    }

    fun saveTextColorType(type: Int, widgetId: Int) = setStyle(type, widgetId)

    // ---------------------------------------------------------------- text size

    /** 0f when no size was stored; the widgets then use their own default. */
    fun getTextSize(widgetId: Int): Float = prefs.getFloat(key(KEY_TEXT_SIZE, widgetId), 0f)

    fun setTextSize(size: Float, widgetId: Int) {
        prefs.edit().putFloat(key(KEY_TEXT_SIZE, widgetId), size).apply()
    }

    fun saveTextSize(size: Float, widgetId: Int) = setTextSize(size, widgetId)

    fun getFontSize(widgetId: Int): Float = getTextSize(widgetId)

    // ---------------------------------------------------------------- background alpha / opacity

    /** Fraction 0..1 of the background's opacity. */
    fun getBackgroundAlpha(widgetId: Int): Float =
        prefs.getFloat(key(KEY_ALPHA, widgetId), DEFAULT_ALPHA)

    fun setBackgroundAlpha(alpha: Float, widgetId: Int) {
        prefs.edit().putFloat(key(KEY_ALPHA, widgetId), alpha).apply()
    }

    fun saveAlpha(alpha: Float, widgetId: Int) = setBackgroundAlpha(alpha, widgetId)

    // ---------------------------------------------------------------- corners / icon style

    fun getCorners(widgetId: Int): Int = prefs.getInt(key(KEY_CORNERS, widgetId), DEFAULT_CORNERS)

    fun setCorners(corners: Int, widgetId: Int) {
        prefs.edit().putInt(key(KEY_CORNERS, widgetId), corners).apply()
    }

    fun saveCorners(corners: Int, widgetId: Int) = setCorners(corners, widgetId)

    // ---------------------------------------------------------------- values / chart

    fun getShowValues(widgetId: Int): Boolean = prefs.getBoolean(key(KEY_SHOW_VALUES, widgetId), true)

    fun setShowValues(show: Boolean, widgetId: Int) {
        prefs.edit().putBoolean(key(KEY_SHOW_VALUES, widgetId), show).apply()
    }

    // ---------------------------------------------------------------- removal

    /** Drops every setting stored for the widget. */
    fun remove(widgetId: Int) {
        val editor = prefs.edit()
        ALL_KEYS.forEach { editor.remove(key(it, widgetId)) }
        editor.apply()
    }

    fun removeWidget(widgetId: Int) = remove(widgetId)

    companion object {
        private const val PREFS_NAME = "widget_preferences"

        private const val KEY_CATEGORY = "category"
        private const val KEY_STOCK = "stock"
        private const val KEY_PORTFOLIO_MODE = "portfolio_mode"
        private const val KEY_HOLDINGS_MODE = "holdings_mode"
        private const val KEY_THEME = "theme"
        private const val KEY_STYLE = "style"
        private const val KEY_TEXT_SIZE = "text_size"
        private const val KEY_ALPHA = "background_alpha"
        private const val KEY_CORNERS = "corners"
        private const val KEY_SHOW_VALUES = "show_values"

        private val ALL_KEYS = listOf(
            KEY_CATEGORY, KEY_STOCK, KEY_PORTFOLIO_MODE, KEY_HOLDINGS_MODE, KEY_THEME, KEY_STYLE,
            KEY_TEXT_SIZE, KEY_ALPHA, KEY_CORNERS, KEY_SHOW_VALUES
        )

        /** The configuration screens' own defaults (dark theme, colored change, 0.6 alpha). */
        private const val DEFAULT_THEME = 1
        private const val DEFAULT_STYLE = 1
        private const val DEFAULT_ALPHA = 0.6f
        private const val DEFAULT_CORNERS = 0
    }
}
