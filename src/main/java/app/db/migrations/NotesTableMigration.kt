/*
 * Moves the schema from 14 to 15 by creating the notes table, then resets the stored realtime
 * database timestamp to 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.preferences.AppPreferences

class NotesTableMigration(private val prefs: AppPreferences) : Migration(14, 15) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS notes (id INTEGER NOT NULL, symbols TEXT NOT NULL, portfolios TEXT NOT NULL, title TEXT, body TEXT, PRIMARY KEY(id))")
        prefs.realtimeDatabaseTimestamp = 0L
    }
}
