package app.db.migrations

import a1.b_2
import d1.g_2

class AlertNoteMigration : b_2(15, 16) {
    override fun a(db: g_2) {
        // Nullable without a default, so existing alerts get NULL notes.
        db.r("ALTER TABLE alerts ADD COLUMN note TEXT")
    }
}
