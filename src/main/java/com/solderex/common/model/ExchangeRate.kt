/*
 * ExchangeRate holds a price for a pair of strings, parcelled as the Pair through
 * writeSerializable and then the price as a double, and read back in that same order.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable

data class ExchangeRate(
    val pair: Pair<String, String>,
    val price: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(pair)
        out.writeDouble(price)
    }

    companion object CREATOR : Parcelable.Creator<ExchangeRate> {
        override fun createFromParcel(parcel: Parcel): ExchangeRate {
            // The cast is unchecked, because the Pair's type arguments are erased, so only the
            // Pair class itself is checked at runtime.
            return ExchangeRate(
                pair = parcel.readSerializable() as Pair<String, String>,
                price = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<ExchangeRate?> {
            return arrayOfNulls(size)
        }
    }
}
