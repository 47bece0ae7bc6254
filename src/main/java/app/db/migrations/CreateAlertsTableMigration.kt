/*
 * Room migration from version 2 to 3 that creates the alerts table; IF NOT EXISTS makes it do
 * nothing when the table is already there.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateAlertsTableMigration : Migration(2, 3) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS alerts (id INTEGER NOT NULL, symbol TEXT NOT NULL, triggerId INTEGER NOT NULL, value REAL NOT NULL, active INTEGER NOT NULL, thresholdCrossed INTEGER NOT NULL, frequencyId INTEGER NOT NULL, thresholdId INTEGER NOT NULL, PRIMARY KEY(id))")
    }
}
