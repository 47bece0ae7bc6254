/*
 * Room migration from version 9 to 10 that replaces the quotes table with one holding extra
 * columns. Every cached quote row is discarded, inside an explicit transaction on JELLY_BEAN and
 * later.
 */
package app.db.migrations

import android.os.Build
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class QuotesCryptoMigration : Migration(9, 10) {

    override fun migrate(db: SupportSQLiteDatabase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("BEGIN TRANSACTION")
        }

        // Requires quotes to exist, since DROP TABLE without IF EXISTS throws otherwise.
        db.execSQL("DROP TABLE quotes")
        // Same columns as the version 8 quotes table from QuotesPreMarketMigration, plus
        // volume24Hr, volumeAllCurrencies, circulatingSupply and coinImageUrl placed after
        // epsTrailingTwelveMonths; after the drop above, IF NOT EXISTS always creates it.
        db.execSQL("CREATE TABLE IF NOT EXISTS quotes (symbol TEXT NOT NULL, shortName TEXT, longName TEXT, quoteType TEXT, quoteSourceName TEXT, currency TEXT, underlyingSymbol TEXT, underlyingExchangeSymbol TEXT, expireDate INTEGER, exchange TEXT, fullExchangeName TEXT, market TEXT, marketState TEXT, regularMarketPrice REAL, regularMarketChange REAL, regularMarketChangePercent REAL, regularMarketOpen REAL, regularMarketDayHigh REAL, regularMarketDayLow REAL, regularMarketVolume INTEGER, regularMarketPreviousClose REAL, regularMarketTime INTEGER, postMarketChange REAL, postMarketChangePercent REAL, postMarketPrice REAL, postMarketTime INTEGER, preMarketChange REAL, preMarketChangePercent REAL, preMarketPrice REAL, preMarketTime INTEGER, fiftyTwoWeekLowChange REAL, fiftyTwoWeekLowChangePercent REAL, fiftyTwoWeekHighChange REAL, fiftyTwoWeekHighChangePercent REAL, fiftyTwoWeekLow REAL, fiftyTwoWeekHigh REAL, fiftyDayAverage REAL, fiftyDayAverageChange REAL, fiftyDayAverageChangePercent REAL, twoHundredDayAverage REAL, twoHundredDayAverageChange REAL, twoHundredDayAverageChangePercent REAL, averageDailyVolume3Month INTEGER, averageDailyVolume10Day INTEGER, bid REAL, ask REAL, bidSize INTEGER, askSize INTEGER, marketCap INTEGER, trailingPE REAL, epsTrailingTwelveMonths REAL, volume24Hr INTEGER, volumeAllCurrencies INTEGER, circulatingSupply INTEGER, coinImageUrl TEXT, sourceInterval INTEGER, gmtOffSetMilliseconds INTEGER, exchangeTimezoneName TEXT, exchangeTimezoneShortName TEXT, exchangeDataDelayedBy INTEGER, esgPopulated INTEGER, tradeable INTEGER, PRIMARY KEY(symbol))")

        // Reached only when the drop and create above both succeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("COMMIT")
        }
    }
}
