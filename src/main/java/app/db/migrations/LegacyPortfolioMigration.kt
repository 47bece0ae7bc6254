/*
 * Moves data from the version 1 tables into the version 2 schema. It reads the old portfolios and
 * user_stocks rows into Portfolio and Stock objects, creates the new tables, then writes the
 * objects back under the new column names. When no portfolios were read, or when any step throws,
 * DatabaseSetup.populate runs instead of the writes.
 */
package app.db.migrations

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.setup.DatabaseSetup
import app.logging.Logger2 as Logger
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock

/**
 * LegacyPortfolioMigration - Migrates the database from version 1 to version 2
 */
class LegacyPortfolioMigration(private val context: Context) : Migration(
        1, 2) {

    /**
     * Keeps _id and name but replaces sort_order: rows are sorted by old sort_order from largest
     * to smallest, then numbered upward from the current time in milliseconds. With old orders 5,
     * 9 and 2 and a clock of T, 9 gets T, 5 gets T+1 and 2 gets T+2.
     */
    private fun readPortfolios(db: SupportSQLiteDatabase): List<Portfolio> {
        var cursor: Cursor? = null
        val portfolios = ArrayList<Portfolio>()
        try {
            cursor = db.query("SELECT * FROM portfolios")

            var timestamp = System.currentTimeMillis()
            while (cursor != null && cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndex("_id"))
                val name = cursor.getString(cursor.getColumnIndex("name"))
                val sortOrder = cursor.getLong(cursor.getColumnIndex("sort_order"))
                portfolios.add(Portfolio(id, name, sortOrder))
            }

            if (portfolios.size > 1){
                // Sort portfolios
                portfolios.sortWith(SortOrderComparator())
            }

            for (portfolio in portfolios) {
                // Assign new order
                portfolio.sortOrder = timestamp++
            }
        } finally {
            // Closes the cursor even when reading throws; the exception still reaches the catch in
            // migrate.
            cursor?.close()
        }
        return portfolios
    }

    /**
     * Maps custom_name to the stock name and portfolio_id to its portfolio id, and keeps the old
     * sort_order unchanged.
     */
    private fun readStocks(db: SupportSQLiteDatabase): List<Stock> {
        var cursor: Cursor? = null
        val stocks = ArrayList<Stock>()
        try {
            cursor = db.query("SELECT * FROM user_stocks")

            // Each stock's new id is this timestamp plus its row position, so ids are distinct
            // within one run.
            var timestamp = System.currentTimeMillis()
            while (cursor != null && cursor.moveToNext()) {
                val oldSymbol = cursor.getString(cursor.getColumnIndex("symbol"))
                val name = cursor.getString(cursor.getColumnIndex("custom_name"))
                val icon = cursor.getString(cursor.getColumnIndex("icon"))
                val folderId = cursor.getLong(cursor.getColumnIndex("portfolio_id"))
                val sortOrder = cursor.getLong(cursor.getColumnIndex("sort_order"))
                val type = cursor.getString(cursor.getColumnIndex("type_disp"))

                // Change old fake futures symbols to real ones.
                val symbol = when {
                    type == "Futures" -> {
                        // Only rows whose type_disp is exactly Futures are rewritten; three
                        // prefixes ending in .NYB map to fixed symbols, and any other futures
                        // symbol falls to the generic rule below.
                        if (oldSymbol.startsWith("IW") && oldSymbol.endsWith(".NYB")) {
                            "W=F"
                        } else if (oldSymbol.startsWith("IC") && oldSymbol.endsWith(".NYB")) {
                            "C=F"
                        } else if (oldSymbol.startsWith("IS") && oldSymbol.endsWith(".NYB")) {
                            "S=F"
                        } else {
                            // Drops the three characters just before the first dot and everything
                            // after it, then appends =F; ABCDEF.XYZ has its dot at index 6, so
                            // substring(0, 3) gives ABC and the result is ABC=F.
                            oldSymbol.substring(0, oldSymbol.indexOf(".") - 3) + "=F"
                        }
                    }
                    else -> oldSymbol
                }

                // The first argument is the timestamp-based id that writeStocks stores in the id
                // column.
                stocks.add(Stock(timestamp++, symbol, name, icon, folderId, sortOrder))
            }
        } finally {
            cursor?.close()
        }
        return stocks
    }

    private fun writePortfolios(db: SupportSQLiteDatabase, portfolios: List<Portfolio>) {
        for (portfolio in portfolios) {
            val values = ContentValues()
            values.put("id", portfolio.id)
            values.put("name", portfolio.name)
            values.put("sortOrder", portfolio.sortOrder)

            // CONFLICT_REPLACE overwrites any row already present with the same id instead of
            // failing the insert.
            db.insert("user_portfolios", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
    }

    /**
     * Inserts each stock into user_stocks under the version 2 column names, replacing any row with
     * the same id.
     */
    private fun writeStocks(db: SupportSQLiteDatabase, stocks: List<Stock>) {
        for (stock in stocks) {
            val values = ContentValues()
            values.put("id", stock.id)
            values.put("symbol", stock.symbol)
            values.put("name", stock.name)
            values.put("icon", stock.icon)
            values.put("portfolioId", stock.portfolioId)
            values.put("sortOrder", stock.sortOrder)

            db.insert("user_stocks", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
    }

    /**
     * Called on both the normal path and the error path; the IF NOT EXISTS clauses let it run
     * again after a partial first attempt.
     */
    private fun createTables(db: SupportSQLiteDatabase) {
        DatabaseSetup.createSchema(db)
        db.execSQL("CREATE TABLE IF NOT EXISTS quotes (symbol TEXT NOT NULL, shortName TEXT, longName TEXT, quoteType TEXT, quoteSourceName TEXT, currency TEXT, underlyingSymbol TEXT, underlyingExchangeSymbol TEXT, expireDate INTEGER, exchange TEXT, fullExchangeName TEXT, market TEXT, marketState TEXT, regularMarketPrice REAL, regularMarketChange REAL, regularMarketChangePercent REAL, regularMarketOpen REAL, regularMarketDayHigh REAL, regularMarketDayLow REAL, regularMarketVolume INTEGER, regularMarketPreviousClose REAL, regularMarketTime INTEGER, postMarketChange REAL, postMarketChangePercent REAL, postMarketPrice REAL, postMarketTime INTEGER, fiftyTwoWeekLowChange REAL, fiftyTwoWeekLowChangePercent REAL, fiftyTwoWeekHighChange REAL, fiftyTwoWeekHighChangePercent REAL, fiftyTwoWeekLow REAL, fiftyTwoWeekHigh REAL, fiftyDayAverage REAL, fiftyDayAverageChange REAL, fiftyDayAverageChangePercent REAL, twoHundredDayAverage REAL, twoHundredDayAverageChange REAL, twoHundredDayAverageChangePercent REAL, averageDailyVolume3Month INTEGER, averageDailyVolume10Day INTEGER, bid REAL, ask REAL, bidSize INTEGER, askSize INTEGER, marketCap INTEGER, trailingPE REAL, epsTrailingTwelveMonths REAL, sourceInterval INTEGER, gmtOffSetMilliseconds INTEGER, exchangeTimezoneName TEXT, exchangeTimezoneShortName TEXT, exchangeDataDelayedBy INTEGER, esgPopulated INTEGER, tradeable INTEGER, PRIMARY KEY(symbol))")
        db.execSQL("CREATE TABLE IF NOT EXISTS user_stocks (id INTEGER NOT NULL, symbol TEXT NOT NULL, name TEXT, icon TEXT, portfolioId INTEGER, sortOrder INTEGER, PRIMARY KEY(id))")
        db.execSQL("CREATE TABLE IF NOT EXISTS user_portfolios (id INTEGER NOT NULL, name TEXT NOT NULL, sortOrder INTEGER NOT NULL, PRIMARY KEY(id))")
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        try {
            // Both reads finish before createTables runs, so they see the tables as they were at
            // version 1.
            val portfolios = readPortfolios(db)
            val stocks = readStocks(db)

            createTables(db)

            // With no portfolios, DatabaseSetup.populate runs and any stocks that were read are
            // not written.
            if (portfolios.isEmpty()) {
                DatabaseSetup.populate(context, db)
            } else {
                writePortfolios(db, portfolios)
                writeStocks(db, stocks)
            }
        } catch (e: Exception) {
            Logger.d(e)
            createTables(db)
            DatabaseSetup.populate(context, db)
        }
    }

    /**
     * Orders portfolios by descending sortOrder, because o2 is compared with o1.
     */
    private class SortOrderComparator : Comparator<Portfolio> {
        override fun compare(o1: Portfolio, o2: Portfolio): Int {
            return o2.sortOrder.compareTo(o1.sortOrder)
        }
    }
}
