/*
 * Moves the schema from version 11 to 12, adding commission and commissionId to user_shares with
 * zero defaults so existing rows stay valid.
 */
package app.db.migrations

import androidx.room.migration.Migration
import android.os.Build
import androidx.sqlite.db.SupportSQLiteDatabase

class AddCommissionMigration : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // On API 16 and up both ALTER statements run inside one explicit transaction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            db.execSQL("BEGIN TRANSACTION")
        db.execSQL("ALTER TABLE user_shares ADD COLUMN commission REAL NOT NULL DEFAULT 0.0")
        db.execSQL("ALTER TABLE user_shares ADD COLUMN commissionId INTEGER NOT NULL DEFAULT 0")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            db.execSQL("COMMIT")
    }
}
