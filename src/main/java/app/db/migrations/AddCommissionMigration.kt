package app.db.migrations

import a1.b_2
import android.os.Build
import d1.g_2

class AddCommissionMigration : b_2(11, 12) {
    override fun a(db: g_2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            db.r("BEGIN TRANSACTION")
        // Both columns default to 0, so existing rows satisfy NOT NULL.
        db.r("ALTER TABLE user_shares ADD COLUMN commission REAL NOT NULL DEFAULT 0.0")
        db.r("ALTER TABLE user_shares ADD COLUMN commissionId INTEGER NOT NULL DEFAULT 0")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            db.r("COMMIT")
    }
}
