/*
 * Room migration from version 3 to 4 that creates user_shares with an INTEGER count column, which
 * RebuildSharesTableMigration later turns into REAL.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateSharesTableMigration : Migration(3, 4) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user_shares (id INTEGER NOT NULL, stockId INTEGER NOT NULL, count INTEGER NOT NULL, price REAL NOT NULL, tradeDate INTEGER NOT NULL, PRIMARY KEY(id))")
    }
}
