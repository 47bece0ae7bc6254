/*
 * Room migration from schema version 6 to 7 that adds sortTypeId to user_portfolios, with explicit
 * BEGIN and COMMIT on JELLY_BEAN and later; existing rows get 0 through the column default.
 */
package app.db.migrations

import android.os.Build
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddPortfolioSortTypeMigration : Migration(6, 7) {

    override fun migrate(db: SupportSQLiteDatabase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("BEGIN TRANSACTION")
        }

        db.execSQL("ALTER TABLE user_portfolios ADD COLUMN sortTypeId INTEGER NOT NULL DEFAULT 0")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("COMMIT")
        }
    }
}
