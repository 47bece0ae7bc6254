/*
 * Holds one realized gain result with its percent and its buy and sell totals. Android can pass it
 * through a Parcel as four doubles, written and read in one fixed order.
 */
package app.calendar2

import android.os.Parcel
import android.os.Parcelable

data class RealizedGain(val gain: Double,
                        val percent: Double,
                        val buyTotal: Double,
                        val sellTotal: Double) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel, because a Parcel stores
     * the doubles without names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(gain)
        out.writeDouble(percent)
        out.writeDouble(buyTotal)
        out.writeDouble(sellTotal)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RealizedGain> = object : Parcelable.Creator<RealizedGain> {
            override fun createFromParcel(source: Parcel): RealizedGain = RealizedGain(
                    gain = source.readDouble(),
                    percent = source.readDouble(),
                    buyTotal = source.readDouble(),
                    sellTotal = source.readDouble()
            )

            override fun newArray(size: Int): Array<RealizedGain?> = arrayOfNulls(size)
        }
    }
}
