/*
 * Carries a pair of longs through a Parcel. writeToParcel writes first, then second, and
 * SpanCreator reads them back by position in that same order.
 */
package app.calendar2

import android.os.Parcel
import android.os.Parcelable

class Span(val first: Long, val second: Long) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(first)
        parcel.writeLong(second)
    }

    override fun describeContents(): Int = 0

    class SpanCreator : Parcelable.Creator<Span> {
        override fun createFromParcel(parcel: Parcel): Span =
            Span(parcel.readLong(), parcel.readLong())

        override fun newArray(size: Int): Array<Span?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Span> = SpanCreator()
    }
}
