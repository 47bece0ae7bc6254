package app.db.setup

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.solderex.common.R

/**
 * Sets up the tables and the first-run data: one watchlist portfolio holding the coins of
 * R.array.crypto_stocks, in array order.
 */
object DatabaseSetup {

    /**
     * Drops the version-1 tables. The legacy user_stocks table has other columns than the new one,
     * so it must go before the version-2 tables are created under the same names.
     */
    fun createSchema(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS portfolios")
        db.execSQL("DROP TABLE IF EXISTS user_stocks")
        db.execSQL("DROP TABLE IF EXISTS user_portfolios")
        db.execSQL("DROP TABLE IF EXISTS quotes")
    }

    /**
     * Seeds a database that is at version 2, whose user_portfolios has only id, name and sortOrder.
     */
    fun populate(context: Context, db: SupportSQLiteDatabase) {
        insertDefaults(context, db, ContentValues())
    }

    /**
     * Seeds a database just created at the current version, where every portfolio column is NOT
     * NULL.
     */
    fun initialize(context: Context, db: SupportSQLiteDatabase) {
        insertDefaults(context, db, ContentValues().apply {
            put("sortTypeId", 0)
            put("currency", "USD")
            put("holdingsSortTypeId", 0)
        })
    }

    /**
     * Ids and sort orders are millisecond timestamps, as for portfolios and stocks the user adds.
     * Stocks are listed by sortOrder, highest first, so the first coin of the array gets the
     * highest one.
     */
    private fun insertDefaults(context: Context, db: SupportSQLiteDatabase, portfolioColumns: ContentValues) {
        var timestamp = System.currentTimeMillis()
        val portfolioId = timestamp++
        db.insert("user_portfolios", SQLiteDatabase.CONFLICT_REPLACE, ContentValues(portfolioColumns).apply {
            put("id", portfolioId)
            put("name", context.getString(R.string.watchlist))
            put("sortOrder", portfolioId)
        })
        val symbols = context.resources.getStringArray(R.array.crypto_stocks)
            .filter { it.contains("|") }
            .map { it.split("|")[0].trim() }
        var sortOrder = portfolioId + symbols.size
        symbols.forEach { symbol ->
            db.insert("user_stocks", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("id", timestamp++)
                put("symbol", symbol)
                put("portfolioId", portfolioId)
                put("sortOrder", sortOrder--)
            })
        }
    }
}
