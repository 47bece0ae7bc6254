/*
 * Room migration from schema version 8 to 9 that adds a currency column to user_portfolios, with
 * explicit BEGIN and COMMIT on JELLY_BEAN and later; existing rows get 'USD' through the column
 * default.
 */
package app.db.migrations

import android.os.Build
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddPortfolioCurrencyMigration : Migration(8, 9) {

    override fun migrate(db: SupportSQLiteDatabase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("BEGIN TRANSACTION")
        }

        db.execSQL("ALTER TABLE user_portfolios ADD COLUMN currency TEXT NOT NULL DEFAULT 'USD'")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("COMMIT")
        }
    }
}
