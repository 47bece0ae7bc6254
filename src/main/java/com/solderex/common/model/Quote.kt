/*
 * Quote holds one market quote as mutable stored fields, derives a Type and display strings from
 * them, and sends itself between Android components as a Parcelable. Only constructor fields
 * travel through the parcel. writeToParcel writes the symbol first, then every other constructor
 * field in declaration order. The nested Creator reads them back in that same order and calls the
 * constructor positionally. Body properties such as coinData or ytdReturn are not written, so a
 * Quote rebuilt from a parcel has them all null.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Ignore
import app.calendar2.NumberFormatter
import com.solderex.common.api.coinmarketcap.response.quotes.CoinData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * One row of the quotes table, keyed by symbol. The constructor holds exactly the stored columns,
 * in table order; Yahoo's JSON is read into the same fields. Times are in seconds.
 */
data class Quote(
    var symbol: String = "",
    var shortName: String? = null,
    var longName: String? = null,
    var quoteType: String? = null,
    var quoteSourceName: String? = null,
    var currency: String? = null,
    var underlyingSymbol: String? = null,
    var underlyingExchangeSymbol: String? = null,
    var expireDate: Long? = null,
    var exchange: String? = null,
    var fullExchangeName: String? = null,
    var market: String? = null,
    var marketState: String? = null,
    var regularMarketPrice: Double? = null,
    var regularMarketChange: Double? = null,
    var regularMarketChangePercent: Double? = null,
    var regularMarketOpen: Double? = null,
    var regularMarketDayHigh: Double? = null,
    var regularMarketDayLow: Double? = null,
    var regularMarketVolume: Long? = null,
    var regularMarketPreviousClose: Double? = null,
    var regularMarketTime: Long? = null,
    var postMarketChange: Double? = null,
    var postMarketChangePercent: Double? = null,
    var postMarketPrice: Double? = null,
    var postMarketTime: Long? = null,
    var preMarketChange: Double? = null,
    var preMarketChangePercent: Double? = null,
    var preMarketPrice: Double? = null,
    var preMarketTime: Long? = null,
    var fiftyTwoWeekLowChange: Double? = null,
    var fiftyTwoWeekLowChangePercent: Double? = null,
    var fiftyTwoWeekHighChange: Double? = null,
    var fiftyTwoWeekHighChangePercent: Double? = null,
    var fiftyTwoWeekLow: Double? = null,
    var fiftyTwoWeekHigh: Double? = null,
    var fiftyDayAverage: Double? = null,
    var fiftyDayAverageChange: Double? = null,
    var fiftyDayAverageChangePercent: Double? = null,
    var twoHundredDayAverage: Double? = null,
    var twoHundredDayAverageChange: Double? = null,
    var twoHundredDayAverageChangePercent: Double? = null,
    var averageDailyVolume3Month: Long? = null,
    var averageDailyVolume10Day: Long? = null,
    var bid: Double? = null,
    var ask: Double? = null,
    var bidSize: Long? = null,
    var askSize: Long? = null,
    var marketCap: Long? = null,
    var trailingPE: Double? = null,
    var epsTrailingTwelveMonths: Double? = null,
    var volume24Hr: Long? = null,
    var volumeAllCurrencies: Long? = null,
    var circulatingSupply: Long? = null,
    var coinImageUrl: String? = null,
    var sourceInterval: Long? = null,
    var gmtOffSetMilliseconds: Long? = null,
    var exchangeTimezoneName: String? = null,
    var exchangeTimezoneShortName: String? = null,
    var exchangeDataDelayedBy: Long? = null,
    var esgPopulated: Boolean? = null,
    var tradeable: Boolean? = null
) : Parcelable {

    /**
     * Properties in the class body are not stored in the table and, as in Stock, are left out of
     * equals, copy and the parcel format. The first three come from Yahoo's screener fields, the
     * rest from CoinMarketCap.
     */
    @get:Ignore
    var ytdReturn: Double? = null

    @get:Ignore
    var totalAssets: Double? = null

    @get:Ignore
    var dividendYield: Double? = null

    @get:Ignore
    var maxSupply: Long? = null

    @get:Ignore
    var totalSupply: Long? = null

    // Typed by the CoinMarketCap response model. It is filled apart from the stored fields, so it
    // does not change symbol, price or any other column.
    @get:Ignore
    var coinData: CoinData? = null

    @get:Ignore
    var coinQuote: CoinData.Quote? = null

    /**
     * quoteType matched by name regardless of case; an unknown or missing type is UNDEFINED.
     */
    @get:Ignore
    val type: Type
        get() = Type.values().firstOrNull { it.name.equals(quoteType, true) } ?: Type.UNDEFINED

    // Plain alias for currency. It has no fallback, so it is null whenever currency is.
    @get:Ignore
    val currencyCode: String?
        get() = currency

    /**
     * The contract's expiry day, read in UTC; null when the quote has no expireDate.
     */
    @get:Ignore
    val displayExpireDate: String?
        get() = expireDate?.let {
            // it * 1000 turns seconds into the milliseconds Date expects. For example, 86400 gives
            // 02 Jan 1970, because the formatter uses UTC rather than the device zone. The month
            // name still follows the default locale.
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date(it * 1000))
        }

    // Each display value is null when its number is missing, so callers can fall back to "N/A".
    @Ignore
    fun getDisplayPrice(): String? {
        // The third argument is fixed at false here, where getDisplayChange passes its withSign
        // flag.
        return regularMarketPrice?.let { NumberFormatter.formatSigned(it, true, false) }
    }

    @Ignore
    fun getDisplayChange(withSign: Boolean): String? {
        // Uses the same formatter call as the price, so the change shows with matching precision;
        // only the sign handling differs by caller.
        return regularMarketChange?.let { NumberFormatter.formatSigned(it, true, withSign) }
    }

    @Ignore
    fun getDisplayChangePercent(withSign: Boolean): String? {
        // The value is handed to formatPercent as stored, with no scaling here.
        return regularMarketChangePercent?.let { NumberFormatter.formatPercent(it, withSign) }
    }

    // Entry names are compared against quoteType ignoring case, so "etf" maps to ETF and "Option"
    // maps to UNDEFINED. Renaming an entry changes which quotes match it.
    enum class Type {
        EQUITY,
        ETF,
        MUTUALFUND,
        INDEX,
        FUTURE,
        CURRENCY,
        CRYPTOCURRENCY,
        UNDEFINED
    }

    // Returns 0 because nothing written is a file descriptor or other special object.
    override fun describeContents(): Int = 0

    /**
     * Writes the stored columns in constructor order; writeValue keeps nulls, so the Creator reads
     * each value back by position with readValue.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The symbol is non-null and goes first with writeString, so the Creator must read it with
        // readString before any readValue call.
        out.writeString(symbol)
        // writeValue tags each value with its type, so boxed Long, Double and Boolean values and
        // nulls come back as the same type. Adding a constructor field means inserting it here and
        // in createFromParcel at the same position.
        listOf<Any?>(
            shortName, longName, quoteType, quoteSourceName, currency, underlyingSymbol,
            underlyingExchangeSymbol, expireDate, exchange, fullExchangeName, market, marketState,
            regularMarketPrice, regularMarketChange, regularMarketChangePercent, regularMarketOpen,
            regularMarketDayHigh, regularMarketDayLow, regularMarketVolume, regularMarketPreviousClose,
            regularMarketTime, postMarketChange, postMarketChangePercent, postMarketPrice, postMarketTime,
            preMarketChange, preMarketChangePercent, preMarketPrice, preMarketTime,
            fiftyTwoWeekLowChange, fiftyTwoWeekLowChangePercent, fiftyTwoWeekHighChange,
            fiftyTwoWeekHighChangePercent, fiftyTwoWeekLow, fiftyTwoWeekHigh, fiftyDayAverage,
            fiftyDayAverageChange, fiftyDayAverageChangePercent, twoHundredDayAverage,
            twoHundredDayAverageChange, twoHundredDayAverageChangePercent, averageDailyVolume3Month,
            averageDailyVolume10Day, bid, ask, bidSize, askSize, marketCap, trailingPE,
            epsTrailingTwelveMonths, volume24Hr, volumeAllCurrencies, circulatingSupply, coinImageUrl,
            sourceInterval, gmtOffSetMilliseconds, exchangeTimezoneName, exchangeTimezoneShortName,
            exchangeDataDelayedBy, esgPopulated, tradeable
        ).forEach { out.writeValue(it) }
    }

    class Creator : Parcelable.Creator<Quote> {
        override fun createFromParcel(parcel: Parcel): Quote {
            // This loader is passed to every readValue call below.
            val loader = Quote::class.java.classLoader
            // The !! matches the non-null symbol that writeToParcel always writes.
            val symbol = parcel.readString()!!
            // Each helper consumes the next value and casts it. Kotlin evaluates the constructor
            // arguments left to right, so the helper calls must follow the constructor and write
            // order exactly. If one is out of place, the cast throws ClassCastException; for
            // example, a Double read by long() fails.
            fun string() = parcel.readValue(loader) as String?
            fun long() = parcel.readValue(loader) as Long?
            fun double() = parcel.readValue(loader) as Double?
            fun boolean() = parcel.readValue(loader) as Boolean?
            return Quote(
                symbol, string(), string(), string(), string(), string(), string(), string(),
                long(), string(), string(), string(), string(),
                double(), double(), double(), double(), double(), double(), long(), double(), long(),
                double(), double(), double(), long(), double(), double(), double(), long(),
                double(), double(), double(), double(), double(), double(), double(), double(),
                double(), double(), double(), double(), long(), long(), double(), double(), long(),
                long(), long(), double(), double(), long(), long(), long(), string(), long(), long(),
                string(), string(), long(), boolean(), boolean()
            )
        }

        /**
         * Gives an array of nulls of the requested size, which the platform then fills when it
         * reads Quote arrays.
         */
        override fun newArray(size: Int): Array<Quote?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quote> = Creator()
    }
}
