/*
 * Holds a market's id, name, stocks, column headers and regions, and moves them through an Android
 * Parcel. writeToParcel writes id and name, then writes each array as a count followed by its
 * elements. CREATOR.createFromParcel reads back in that same order and uses each count to size its
 * array, so the two methods must always change together. Equality and hashing look only at id.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable
import com.solderex.common.model.screener.Region
import kotlinx.parcelize.parcelableCreator

data class Market(
    val id: String,
    val name: String,
    val stocks: Array<Stock>,
    val headers: Array<Header>,
    val regions: Array<Region>
) : Parcelable {

    /**
     * A column header, written as position then name; its creator reads the two fields back in
     * that order.
     */
    data class Header(val position: Int, val name: String) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Header> {
            override fun createFromParcel(parcel: Parcel): Header {
                val position = parcel.readInt()
                // name is a non-null String when written, so the assertion holds for parcels
                // produced by writeToParcel.
                val name = parcel.readString()!!
                return Header(position, name)
            }

            override fun newArray(size: Int): Array<Header?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(position)
            out.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The count lets the reader size the array before its elements; two stocks write 2 and
        // then two stock records.
        out.writeInt(stocks.size)
        stocks.forEach { it.writeToParcel(out, flags) }
        out.writeInt(headers.size)
        headers.forEach { it.writeToParcel(out, flags) }
        out.writeInt(regions.size)
        regions.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Markets are identified by id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and any object of a different runtime class.
        if (javaClass != other?.javaClass) return false
        other as Market
        if (id != other.id) return false
        return true
    }

    /**
     * Hashing only id keeps this consistent with equals, so markets with the same id but different
     * stocks land in the same set or map slot.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<Market> {
        override fun createFromParcel(parcel: Parcel): Market {
            val id = parcel.readString()!!
            val name = parcel.readString()!!

            val stockCount = parcel.readInt()
            // Array calls the lambda stockCount times in index order, and each call consumes the
            // next stock record; a count of 0 gives an empty array.
            val stocks = Array(stockCount) { Stock.CREATOR.createFromParcel(parcel) }

            val headerCount = parcel.readInt()
            val headers = Array(headerCount) { Header.CREATOR.createFromParcel(parcel) }

            val regionCount = parcel.readInt()
            // Region records are rebuilt with the kotlinx.parcelize creator for Region.
            val regions = Array(regionCount) { parcelableCreator<Region>().createFromParcel(parcel) }

            return Market(id, name, stocks, headers, regions)
        }

        override fun newArray(size: Int): Array<Market?> {
            return arrayOfNulls(size)
        }
    }
}
