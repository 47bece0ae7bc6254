/*
 * Country with a name, code and currency, plus a flag code derived from the country code. It is
 * parcelable by writing three strings in order and reading them back in that order.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable

data class Country(val name: String, val code: String, val currency: String) : Parcelable {

    /**
     * "ERL" gives "EU" and "GB" gives "UK"; any other code passes through, so "FR" stays "FR".
     */
    val flag: String
        get() = when (code) {
            "ERL" -> "EU"
            "GB" -> "UK"
            else -> code
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(code)
        out.writeString(currency)
    }

    class Creator : Parcelable.Creator<Country> {
        /**
         * All three reads use !!, so a parcel missing any string throws; writeToParcel only writes
         * non-null values.
         */
        override fun createFromParcel(`in`: Parcel): Country {
            return Country(
                name = `in`.readString()!!,
                code = `in`.readString()!!,
                currency = `in`.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Country?> {
            return Array(size) { null }
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Parcelable looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = Creator()
    }
}
