package app.db.migrations

import a1.b_2
import android.content.Context
import android.os.Build
import d1.g_2
import app.di2.AppGlobals
import app.markets.MarketDataSource
import app.widget.WidgetUtils
import widget.WidgetPreferences

class Migration10To11(
    private val context: Context,
    private val resources: MarketDataSource
) : b_2(10, 11) {
    override fun a(db: g_2) {
        var symbols = emptySet<String>()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                db.r("BEGIN TRANSACTION")

            symbols = resources.marketMap.value.entries
                .flatMap { it.value.stocks.map { it.symbol } }
                .toSet()

            db.r("UPDATE user_stocks SET icon = NULL WHERE symbol IN ("
                + symbols.joinToString(",") { "'${it.replace("'", "''")}'" } + ")")

        } catch (e: Exception) {
            pl.a_2.a.d(e)
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                db.r("COMMIT")
        }

        // Clear the icon of widget stocks whose symbol belongs to a market
        try {
            val widgets = WidgetPreferences(context)
            val widgetIds = WidgetUtils.getWidgetIds(AppGlobals.stockPairWidgetProvider().java)
            for (id in widgetIds) {
                // Only widget stocks whose symbol is in the same set cleared in user_stocks lose
                // their icon.
                widgets.getStock(id)
                    ?.takeIf { symbols.contains(it.symbol) }
                    ?.let {
                        it.icon = null
                        widgets.saveStock(it, id)
                    }
            }
        } catch (e: Exception) {
            pl.a_2.a.d(e)
        }
    }
}
