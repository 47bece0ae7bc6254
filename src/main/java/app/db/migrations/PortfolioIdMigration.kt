/*
 * Moves the schema from 13 to 14 by giving every row whose id is 1 a fresh id derived from the
 * current time, and repointing the portfolioId and stockId references in user_stocks and
 * user_shares to match. Then each stocks widget whose saved category names a portfolio gets its
 * reference to id 1 rewritten to the same new id. Widget errors are reported to Crashlytics and
 * logged but do not fail the migration.
 */
package app.db.migrations

import androidx.room.migration.Migration
import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.di2.AppGlobals
import app.widget.WidgetUtils
import timber.log.Timber
import app.widget.preferences.WidgetPreferences

class PortfolioIdMigration(private val context: Context) : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Move the rows with id 1 to a fresh id
        val newId = System.currentTimeMillis() + 2
        db.execSQL("BEGIN TRANSACTION")
        db.execSQL("UPDATE user_portfolios SET id=$newId WHERE id=1")
        db.execSQL("UPDATE user_stocks SET portfolioId=$newId WHERE portfolioId=1")
        db.execSQL("UPDATE user_stocks SET id=$newId WHERE id=1")
        db.execSQL("UPDATE user_shares SET stockId=$newId WHERE stockId=1")
        db.execSQL("UPDATE user_shares SET id=$newId WHERE id=1")
        db.execSQL("UPDATE alerts SET id=$newId WHERE id=1")
        db.execSQL("COMMIT")

        try {
            val widgets = WidgetPreferences(context)
            val ids = WidgetUtils.getWidgetIds(AppGlobals.stocksWidgetProvider().java)
            val oldId = Regex("#1(?!\\d)")
            for (id in ids) {
                // Only categories starting with "PORTFOLIO" and holding "#1" not followed by
                // another digit change; the first such "#1" becomes "#" plus newId.
                widgets.getCategory(id)
                    ?.takeIf { it.startsWith("PORTFOLIO") }
                    ?.takeIf { oldId.containsMatchIn(it) }
                    ?.let { oldId.replaceFirst(it, "#$newId") }
                    ?.let { widgets.setCategory(it, id) }
            }
        }
        catch (e: Exception) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
            Timber.d(e)
        }
    }
}
