/*
 * Room migration from version 4 to 5 that rebuilds user_shares so count is REAL instead of
 * INTEGER. It copies the rows into a new table and renames it over the old one, in an explicit
 * transaction on JELLY_BEAN and later.
 */
package app.db.migrations

import android.os.Build
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RebuildSharesTableMigration : Migration(4, 5) {

    override fun migrate(db: SupportSQLiteDatabase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("BEGIN TRANSACTION")
        }

        // Create a new table and copy the rows into it
        db.execSQL("CREATE TABLE user_shares_new (id INTEGER NOT NULL, stockId INTEGER NOT NULL, count REAL NOT NULL, price REAL NOT NULL, tradeDate INTEGER NOT NULL, PRIMARY KEY(id))")
        // SQLite stores the integer counts copied into the REAL column as real values, so a count
        // of 3 becomes 3.0.
        db.execSQL("INSERT INTO user_shares_new (id, stockId, count, price, tradeDate) SELECT id, stockId, count, price, tradeDate FROM user_shares;")
        // Delete the old table
        db.execSQL("DROP TABLE user_shares")
        db.execSQL("ALTER TABLE user_shares_new RENAME TO user_shares")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("COMMIT")
        }
    }
}
