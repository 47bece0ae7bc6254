/*
 * Moves the schema from 12 to 13 by adding holdingsSortTypeId to user_portfolios, defaulting to 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddSortTypeMigration : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE user_portfolios ADD COLUMN holdingsSortTypeId INTEGER NOT NULL DEFAULT 0")
    }
}
