package app.db.migrations

import a1.b_2
import android.content.Context
import common.replaceFirst
import d1.g_2
import app.di2.AppGlobals
import app.widget.WidgetUtils
import widget.WidgetPreferences

class PortfolioIdMigration(private val context: Context) : b_2(13, 14) {
    override fun a(db: g_2) {
        // Move the rows with id 1 to a fresh id
        val newId = System.currentTimeMillis() + 2
        db.r("BEGIN TRANSACTION")
        db.r("UPDATE user_portfolios SET id=$newId WHERE id=1")
        db.r("UPDATE user_stocks SET portfolioId=$newId WHERE portfolioId=1")
        db.r("UPDATE user_stocks SET id=$newId WHERE id=1")
        db.r("UPDATE user_shares SET stockId=$newId WHERE stockId=1")
        db.r("UPDATE user_shares SET id=$newId WHERE id=1")
        db.r("UPDATE alerts SET id=$newId WHERE id=1")
        db.r("COMMIT")

        // Widget failures are reported and logged but never undo the database changes already
        // committed.
        try {
            val widgets = WidgetPreferences(context)
            val ids = WidgetUtils.getWidgetIds(AppGlobals.stocksWidgetProvider().java)
            for (id in ids) {
                // Only names starting with "PORTFOLIO" and holding "#1" change; the first "#1"
                // becomes "#" plus newId.
                widgets.getName(id)
                    ?.takeIf { it.startsWith("PORTFOLIO") }
                    ?.takeIf { it.contains("#1") }
                    ?.replaceFirst("#1", "#$newId")
                    ?.let { widgets.setName(it, id) }
            }
        }
        catch (e: Exception) {
            com.google.firebase.crashlytics.a_2.a().c(e)
            pl.a_2.a.d(e)
        }
    }
}
