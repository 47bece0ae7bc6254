/*
 * Holds a set of gain figures and flattens them into an Android Parcel so they can be passed
 * between components. The fields are written as doubles, with the nested RealizedGain written
 * between market value and count.
 */
package app.calendar2

import android.os.Parcel
import android.os.Parcelable

data class Gains(
    val daysGain: Double,
    val daysGainPercent: Double,
    val totalGain: Double,
    val totalGainPercent: Double,
    val marketValue: Double,
    val realizedGain: RealizedGain,
    val count: Double
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(daysGain)
        parcel.writeDouble(daysGainPercent)
        parcel.writeDouble(totalGain)
        parcel.writeDouble(totalGainPercent)
        parcel.writeDouble(marketValue)
        // RealizedGain writes itself inline, so its fields sit in the middle of the stream.
        realizedGain.writeToParcel(parcel, flags)
        parcel.writeDouble(count)
    }

    override fun describeContents(): Int {
        return 0 
    }

    companion object CREATOR : Parcelable.Creator<Gains> {
        override fun createFromParcel(parcel: Parcel): Gains {
            // Reads must follow exactly the write order in writeToParcel, or every later value
            // shifts.
            return Gains(
                daysGain = parcel.readDouble(),
                daysGainPercent = parcel.readDouble(),
                totalGain = parcel.readDouble(),
                totalGainPercent = parcel.readDouble(),
                marketValue = parcel.readDouble(),
                realizedGain = RealizedGain.CREATOR.createFromParcel(parcel),
                count = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Gains?> {
            return arrayOfNulls(size)
        }
    }
}
