/*
 * Stock model that pairs a stored symbol and portfolio placement with market data kept only in
 * memory: shares, quote, exchange rate, gains, notes flag and spark chart. The display and market
 * helpers read the quote first and fall back to the stored fields. Every derived getter is marked
 * Ignore so Room does not treat it as a column. Parceling writes fields in a fixed order, with an
 * int presence flag before each nullable group, and Creator must read them back in exactly that
 * order.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Ignore
import com.solderex.common.model.chart.ChartData
import app.calendar2.Gains
import java.util.ArrayList
import java.util.concurrent.TimeUnit

data class Stock(
    var id: Long = 0,
    var symbol: String = "",
    var name: String? = null,
    var icon: String? = null,
    var portfolioId: Long? = null,
    var sortOrder: Long? = null,
    @get:Ignore
    var shares: List<Share>? = null,
    @get:Ignore
    var quote: Quote? = null,
    @get:Ignore
    var exchangeRate: ExchangeRate? = null
) : Parcelable {

    /**
     * Declared outside the constructor, so gains, hasNotes and spark are left out of equals, copy
     * and the parcel; a Stock read from a parcel has them at their defaults.
     */
    @get:Ignore
    var gains: Gains? = null

    @get:Ignore
    var hasNotes: Boolean = false

    @get:Ignore
    var spark: ChartData? = null

    // ======================== Utils ======================== //

    @Ignore
    fun getDisplayName(): String? {
        // The stored name wins over the quote's short name; null only when both are missing.
        return name ?: quote?.shortName
    }

    @Ignore
    fun getDisplaySymbol(): String {
        // Uses the quote's underlying exchange symbol when present, otherwise the stored symbol.
        return quote?.underlyingExchangeSymbol ?: symbol
    }

    @Ignore
    fun getDisplaySymbolWithContract(): String {
        // With no expire date this is just the display symbol; with one, the quote's
        // displayExpireDate is appended after " : ".
        return getDisplaySymbol() +
                if (quote?.expireDate != null) " : " + quote?.displayExpireDate
                else ""
    }

    @Ignore
    fun isBloomberg(): Boolean {
        // Case-sensitive suffix test on the stored symbol only, not the display symbol.
        return symbol.endsWith("#B")
    }

    @Ignore
    fun getMarketState(): MarketState? {
        // Matches whole words, ignoring case; the returns inside let exit this function, and any
        // other text gives null, as does a missing quote or state.
        return quote?.marketState?.let { marketState ->
            if (marketState.equals("REGULAR", true)) {
                return MarketState.REGULAR
            }
            if (marketState.equals("CLOSED", true)) {
                return MarketState.CLOSED
            }
            if (marketState.equals("PRE", true)) {
                return MarketState.PRE
            }
            if (marketState.equals("POST", true)) {
                return MarketState.POST
            }
            return null
        }
    }

    @Ignore
    fun isMarketOpen(): Boolean? {
        return quote?.marketState?.let {
            // Unlike getMarketState this is a prefix test. A missing time counts as 0, so the
            // check is false; regularMarketTime is in seconds, hence the times 1000.
            if (it.startsWith("REGULAR", true)) {
                // Regular session counts as open only if the last quote is under 90 minutes old
                (quote?.regularMarketTime ?: 0L) * 1000 > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(90)
            } else {
                false
            }
        }
    }

    @Ignore
    fun isRealTime(): Boolean {
        // True only if the quote time is not in the future and is under 8 minutes old: 5 minutes
        // old gives true, 10 gives false, and a missing time gives false.
        val stockTime = (quote?.regularMarketTime ?: 0L) * 1000
        return stockTime <= System.currentTimeMillis()
                && stockTime > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(8)
    }

    @Ignore
    fun getType(): Quote.Type {
        return quote?.type ?: Quote.Type.UNDEFINED
    }

    // The same values as properties, as the Kotlin callers read them.

    @get:Ignore @get:JvmName("typeProperty")
    val type: Quote.Type get() = getType()

    /**
     * Each getter gets its own JVM name so it does not clash with the function above it; each one
     * delegates to that function on every read, so nothing is cached.
     */
    @get:Ignore @get:JvmName("displayNameProperty")
    val displayName: String? get() = getDisplayName()

    @get:Ignore @get:JvmName("displaySymbolProperty")
    val displaySymbol: String get() = getDisplaySymbol()

    @get:Ignore @get:JvmName("displaySymbolWithContractProperty")
    val displaySymbolWithContract: String get() = getDisplaySymbolWithContract()

    @get:Ignore @get:JvmName("marketStateProperty")
    val marketState: MarketState? get() = getMarketState()

    @get:Ignore @get:JvmName("isBloombergProperty")
    val isBloomberg: Boolean get() = isBloomberg()

    @get:Ignore @get:JvmName("isMarketOpenProperty")
    val isMarketOpen: Boolean? get() = isMarketOpen()

    @get:Ignore @get:JvmName("isRealTimeProperty")
    val isRealTime: Boolean get() = isRealTime()

    /**
     * The order here is the parcel format; a 1 or 0 flag marks whether each nullable group
     * follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(symbol)
            writeString(name)
            writeString(icon)
            portfolioId?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            sortOrder?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            // Shares are written as the flag, then the count, then each share in list order.
            shares?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { share ->
                    share.writeToParcel(out, flags)
                }
            } ?: writeInt(0)
            quote?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            exchangeRate?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            }  ?: writeInt(0)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Stock> {
        override fun createFromParcel(parcel: Parcel): Stock {
            return Stock(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readInt().let {
                    if (it == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<Share>(size).apply {
                            for (i in 0 until size) {
                                add(Share.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                parcel.readInt().let { if (it == 0) null else Quote.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else ExchangeRate.CREATOR.createFromParcel(parcel) }
            )
        }

        /**
         * Fills the array with nulls; the Android framework fills in the entries.
         */
        override fun newArray(size: Int): Array<Stock?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks for a static field named CREATOR, which JvmField exposes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Stock> = Creator()
    }
}
