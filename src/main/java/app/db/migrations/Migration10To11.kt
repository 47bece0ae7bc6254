/*
 * Moves the schema from 10 to 11 by clearing the stored icon of saved stocks whose symbol belongs
 * to any market, first in user_stocks and then in each stock-pair widget's saved stock. The symbol
 * set built in the first pass feeds the second; if building it fails, it stays empty and no widget
 * changes. Each pass catches and logs its own errors, so neither failure stops the migration.
 */
package app.db.migrations

import androidx.room.migration.Migration
import android.content.Context
import android.os.Build
import androidx.sqlite.db.SupportSQLiteDatabase
import app.di2.AppGlobals
import app.markets.MarketDataSource
import app.widget.WidgetUtils
import timber.log.Timber
import app.widget.preferences.WidgetPreferences

class Migration10To11(
    private val context: Context,
    private val resources: MarketDataSource
) : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        var symbols = emptySet<String>()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                db.execSQL("BEGIN TRANSACTION")

            symbols = resources.marketMap.value.entries
                .flatMap { it.value.stocks.map { it.symbol } }
                .toSet()

            // Single quotes inside a symbol are doubled, so O'X becomes 'O''X' in the list.
            db.execSQL("UPDATE user_stocks SET icon = NULL WHERE symbol IN ("
                + symbols.joinToString(",") { "'${it.replace("'", "''")}'" } + ")")

        } catch (e: Exception) {
            Timber.d(e)
        } finally {
            // Runs in finally, so COMMIT follows even a failed update.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                db.execSQL("COMMIT")
        }

        // Clear the icon of widget stocks whose symbol belongs to a market
        try {
            val widgets = WidgetPreferences(context)
            val widgetIds = WidgetUtils.getWidgetIds(AppGlobals.stockPairWidgetProvider().java)
            for (id in widgetIds) {
                widgets.getStock(id)
                    ?.takeIf { symbols.contains(it.symbol) }
                    ?.let {
                        it.icon = null
                        widgets.saveStock(it, id)
                    }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
}
