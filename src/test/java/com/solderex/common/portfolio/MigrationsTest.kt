/*
 * Rebuilds the app's database file by hand in its version-1 layout, then opens it through
 * RoomRepository so the migrations run. It checks that portfolios keep their order and that stocks
 * stay with their portfolio. It also checks the symbols, currency and schema version as they read
 * after migration.
 */
package com.solderex.common.portfolio

import android.database.sqlite.SQLiteDatabase
import app.di2.AppGlobals
import com.solderex.cryptocurrency.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import repository.RoomRepository

/** A version-1 database opened by the app is carried through migrations 1→16 with its portfolios and stocks. */
@RunWith(AppTestRunner::class)
class MigrationsTest {

    @Test
    fun versionOneDatabaseMigratesToCurrentSchema() {
        val context = RuntimeEnvironment.getApplication()
        // The app's open database is closed first, so the file can be deleted and replaced by the
        // hand-built one.
        AppGlobals.component.appDatabase().close()
        context.deleteDatabase("stocks.db")
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("stocks.db"), null).apply {
            execSQL("CREATE TABLE portfolios (_id INTEGER PRIMARY KEY, name TEXT, sort_order INTEGER)")
            execSQL("CREATE TABLE user_stocks (_id INTEGER PRIMARY KEY, symbol TEXT, custom_name TEXT, icon TEXT, portfolio_id INTEGER, sort_order INTEGER, type_disp TEXT)")
            execSQL("INSERT INTO portfolios VALUES (1, 'Main', 5), (2, 'Futures', 9)")
            execSQL("INSERT INTO user_stocks VALUES (1, 'AAPL', 'Apple', NULL, 1, 3, 'Equity'), (2, 'IWN20.NYB', NULL, NULL, 2, 1, 'Futures'), (3, 'CLN20.NYM', NULL, NULL, 2, 2, 'Futures')")
            // Setting version writes SQLite's user_version, which is the version the next open
            // migrates from.
            version = 1
            close()
        }

        val room = RoomRepository(context, AppGlobals.component.resourcesRepository(), AppGlobals.component.preferences())
        val portfolios = room.portfolioDao.getAll()
        // Highest old sort order first; the portfolio with id 1 gets a new id, and its stock follows it.
        assertEquals(listOf("Futures", "Main"), portfolios.map { it.name })
        assertEquals(2L, portfolios[0].id)
        assertNotEquals(1L, portfolios[1].id)
        assertEquals(listOf("USD", "USD"), portfolios.map { it.currency })
        assertEquals(listOf("CL=F", "W=F"), portfolios[0].stocks!!.map { it.symbol })
        assertEquals(listOf("AAPL" to "Apple"), portfolios[1].stocks!!.map { it.symbol to it.name })
        assertEquals(16, room.database.openHelper.readableDatabase.version)
        // Reading notes, alerts and shares shows that their tables exist after migration and that
        // nothing was put in them.
        assertEquals(emptyList<Any>(), room.noteDao.getAll() + room.alertDao.getAll() + room.shareDao.getAll())
        room.database.close()
    }
}
