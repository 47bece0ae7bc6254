package app.db.migrations

import a1.b_2
import d1.g_2

class AddSortTypeMigration : b_2(12, 13) {
    override fun a(db: g_2) {
        // SQLite rejects adding a NOT NULL column without a default.
        db.r("ALTER TABLE user_portfolios ADD COLUMN holdingsSortTypeId INTEGER NOT NULL DEFAULT 0")
    }
}
