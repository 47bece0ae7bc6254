/*
 * Holds a portfolio's settings plus its optional holdings and gains, and moves it between Android
 * components as a Parcel. The sort choices are stored as int ordinals so Room can persist them,
 * while the enum-typed properties marked @get:Ignore convert to and from those ints. writeToParcel
 * writes the fields in a fixed order and Creator.createFromParcel reads them back in exactly that
 * order, so the two must change together. The nullable stocks list and gains are each preceded by
 * an int flag: 0 for null, 1 for present.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable
import app.calendar2.Gains
import androidx.room.Ignore

data class Portfolio(
    var id: Long = 0,
    var name: String = "",
    var sortOrder: Long = 0,
    var sortTypeId: Int = 0,
    var currency: String = "USD",
    @get:Ignore var holdingsSortTypeId: Int = 0,

    @get:Ignore var stocks: MutableList<Stock>? = null,
    @get:Ignore var gains: Gains? = null
) : Parcelable {

    /**
     * The getter indexes HoldingsSortType.values() by the stored id, so id 1 gives the second
     * constant and an id outside the enum's range throws. The setter stores the ordinal back.
     */
    @get:Ignore
    var holdingsSortType: HoldingsSortType
        get() = HoldingsSortType.values()[holdingsSortTypeId]
        set(sortType) {
            holdingsSortTypeId = sortType.ordinal
        }

    /**
     * Uses the same ordinal mapping, applied to StockSortType through sortTypeId.
     */
    @get:Ignore
    var sortType: StockSortType
        get() = StockSortType.values()[sortTypeId]
        set(sortType) {
            sortTypeId = sortType.ordinal
        }

    class Creator : Parcelable.Creator<Portfolio> {
        override fun createFromParcel(parcel: Parcel): Portfolio {
            val id = parcel.readLong()
            val name = parcel.readString()!!
            val sortOrder = parcel.readLong()
            val sortTypeId = parcel.readInt()
            val currency = parcel.readString()!!
            val holdingsSortTypeId = parcel.readInt()
            // A list of two stocks arrives as flag 1, count 2, then two Stock records. Flag 0
            // gives null rather than an empty list.
            val stocks = if (parcel.readInt() == 0) null else mutableListOf<Stock>().apply {
                    repeat(parcel.readInt()) {
                        add(Stock.CREATOR.createFromParcel(parcel))
                    }
                }
            val gains =
                if (parcel.readInt() != 0) Gains.CREATOR.createFromParcel(parcel)
                else null

            return Portfolio(id, name, sortOrder, sortTypeId, currency, holdingsSortTypeId,
                stocks, gains)
        }

        override fun newArray(size: Int): Array<Portfolio?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Portfolio> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
        writeLong(id)
        writeString(name)
        writeLong(sortOrder)
        writeInt(sortTypeId)
        writeString(currency)
        writeInt(holdingsSortTypeId)
        if (stocks == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(stocks?.size ?: 0)
            stocks?.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (gains == null) writeInt(0)
        else {
            writeInt(1)
            gains?.writeToParcel(out, flags)
        }
    }

}
