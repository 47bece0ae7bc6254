/*
 * Models a nested, nullable data structure that Android can pass in a Parcel. Periods holds two
 * optional Period values. Each Period holds an optional map from string keys to optional
 * PeriodQuote entries, and each PeriodQuote holds nullable numbers and strings. At every level,
 * writeToParcel writes the fields in a fixed order and the Parcel constructor reads them back in
 * that same order. Nested objects are written inline through their own writeToParcel, behind an
 * int presence flag, and read back through that type's CREATOR.
 */
package com.solderex.common.api.coinmarketcap.response.performance

import android.os.Parcel
import android.os.Parcelable

// Nullable values are written to the parcel behind an int presence flag (0 = null, 1 = present).
data class Periods(
    val `24h`: Period?,
    val `365d`: Period?
) : Parcelable {
    /**
     * These plain-named getters only return the backticked properties, so callers need not quote
     * the names.
     */
    val period24h: Period? get() = `24h`

    val period365d: Period? get() = `365d`

    /**
     * A null quote map and an empty one stay distinct in the parcel: null writes a single 0, while
     * an empty map writes 1 and then size 0.
     */
    data class Period(
        val quote: Map<String, PeriodQuote?>?
    ) : Parcelable {
        data class PeriodQuote(
            val open: Double?,
            val open_timestamp: String?,
            val high: Double?,
            val high_timestamp: String?,
            val low: Double?,
            val low_timestamp: String?,
            val close: Double?,
            val close_timestamp: String?,
            val percent_change: Double?,
            val price_change: Double?
        ) : Parcelable {
            /**
             * The read order mirrors writeToParcel field for field. Each Double reads a flag and
             * then reads the double only when the flag is nonzero. Strings are read directly.
             * Reordering or adding a field on only one side shifts every later read.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )

            /**
             * Example: open=1.5 and open_timestamp=null write int 1, double 1.5, and then a null
             * string before high's flag.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (open == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(open)
                }
                // Timestamps get no presence flag, because Parcel.writeString records a null
                // string itself.
                parcel.writeString(open_timestamp)
                if (high == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(high)
                }
                parcel.writeString(high_timestamp)
                if (low == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(low)
                }
                parcel.writeString(low_timestamp)
                if (close == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(close)
                }
                parcel.writeString(close_timestamp)
                if (percent_change == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(percent_change)
                }
                if (price_change == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(price_change)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Android looks up a Parcelable's static CREATOR field, so the companion must keep
             * this name.
             */
            companion object CREATOR : Parcelable.Creator<PeriodQuote> {
                override fun createFromParcel(parcel: Parcel): PeriodQuote {
                    return PeriodQuote(parcel)
                }

                override fun newArray(size: Int): Array<PeriodQuote?> {
                    return arrayOfNulls(size)
                }
            }
        }

        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                // The size is the count written by writeToParcel, and it tells the loop exactly
                // how many key/flag/value groups follow.
                val size = parcel.readInt()
                // LinkedHashMap keeps insertion order, so the map rebuilt from the parcel iterates
                // in the same order the entries were written.
                LinkedHashMap<String, PeriodQuote?>(size).also { quoteMap ->
                    for (i in 0 until size) {
                        // Each key was written from a non-null String key of the map, so the
                        // string read here is not null.
                        val key = parcel.readString()!!
                        // The flag tells whether PeriodQuote fields follow. PeriodQuote.CREATOR
                        // consumes exactly the fields that PeriodQuote.writeToParcel wrote.
                        val value = if (parcel.readInt() == 0) null else PeriodQuote.CREATOR.createFromParcel(parcel)
                        quoteMap[key] = value
                    }
                }
            }
        )

        /**
         * Example: {"USD": q, "EUR": null} writes 1, 2, "USD", 1, q's fields, "EUR", 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (quote == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(quote.size)
                quote.forEach {
                    parcel.writeString(it.key)
                    val value = it.value
                    if (value == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        value.writeToParcel(parcel, flags)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Period> {
            override fun createFromParcel(parcel: Parcel): Period {
                return Period(parcel)
            }

            override fun newArray(size: Int): Array<Period?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both Periods are read behind a presence flag, `24h` first and then `365d`, matching the
     * write order. Both conditions test the same flag.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Period.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) Period.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (`24h` == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Period is written inline rather than with writeParcelable, so no class name is
            // stored and the reader must call Period.CREATOR directly.
            `24h`.writeToParcel(parcel, flags)
        }
        if (`365d` == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            `365d`.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Periods> {
        override fun createFromParcel(parcel: Parcel): Periods {
            return Periods(parcel)
        }

        override fun newArray(size: Int): Array<Periods?> {
            return arrayOfNulls(size)
        }
    }
}
