/*
 * Currency holds a currency's code, symbol, name, country code, optional logo and a fiat or coin
 * type, and is made Parcelable by hand. writeToParcel writes the six fields in a fixed order and
 * CREATOR reads them back in that same order, so adding or moving a field means changing both
 * together.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable

data class Currency(
    val code: String,
    val symbol: String,
    val name: String,
    val countryCode: String,
    val logo: String? = null,
    val type: Type = Type.FIAT
) : Parcelable {

    enum class Type { FIAT, COIN }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(symbol)
        out.writeString(name)
        out.writeString(countryCode)
        out.writeString(logo)
        // The type goes in as its enum name, and reading it back with Type.valueOf throws if the
        // name matches no constant.
        out.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency {
            // Each of the first four reads is asserted non-null with !!, so a null there throws;
            // only logo may come back null.
            return Currency(
                code = parcel.readString()!!,
                symbol = parcel.readString()!!,
                name = parcel.readString()!!,
                countryCode = parcel.readString()!!,
                logo = parcel.readString(),
                type = Type.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Currency?> {
            return arrayOfNulls(size)
        }
    }
}
