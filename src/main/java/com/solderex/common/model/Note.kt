/*
 * Links a note's title and body to stock symbols and portfolio ids, and moves it through an
 * Android Parcel. writeToParcel writes id, the symbol list, a portfolio count with its longs, then
 * title and body. createFromParcel reads these in the same order.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable

data class Note(
    var id: Long = 0,
    var symbols: List<String> = emptyList(),
    var portfolios: List<Long> = emptyList(),
    var title: String? = null,
    var body: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        // Pairs with createStringArrayList in the creator.
        out.writeStringList(symbols)
        out.writeInt(portfolios.size)
        portfolios.forEach {
            out.writeLong(it)
        }
        out.writeString(title)
        out.writeString(body)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Note> {
        override fun createFromParcel(parcel: Parcel): Note {
            val id = parcel.readLong()
            // symbols is non-null when written, so the assertion holds for parcels made by
            // writeToParcel.
            val symbols = parcel.createStringArrayList()!!
            val portfoliosCount = parcel.readInt()
            val portfolios = mutableListOf<Long>()
            // Reads exactly the written count of longs; a count of 0 leaves the list empty.
            for (i in 0 until portfoliosCount) {
                portfolios.add(parcel.readLong())
            }
            val title = parcel.readString()
            val body = parcel.readString()
            return Note(id, symbols, portfolios, title, body)
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }
}
