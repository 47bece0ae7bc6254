package app.db.migrations

import a1.b_2
import d1.g_2
import app.preferences.AppPreferences

class NotesTableMigration(private val prefs: AppPreferences) : b_2(14, 15) {
    override fun a(db: g_2) {
        // IF NOT EXISTS lets this run when notes already exists.
        db.r("CREATE TABLE IF NOT EXISTS notes (id INTEGER NOT NULL, symbols TEXT NOT NULL, portfolios TEXT NOT NULL, title TEXT, body TEXT, PRIMARY KEY(id))")
        prefs.setRealtimeDatabaseTimestamp(0L)
    }
}
