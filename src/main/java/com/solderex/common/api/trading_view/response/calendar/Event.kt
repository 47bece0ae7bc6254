/*
 * Holds one economic calendar entry that Gson fills from the annotated JSON keys and that can
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle all sixteen fields in the same declared order. Adding, removing or reordering a field in
 * only one of them shifts every later read. Importance, title and date stay private and are read
 * through getters that recompute their values on each access.
 */
package com.solderex.common.api.trading_view.response.calendar

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solderex.common.model.calendar.CalendarImportance
import java.text.ParsePosition
import app.calendar2.DateFormatter

data class Event(
    @SerializedName("actual") val actual: Double?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("date") private val date: String?,
    @SerializedName("forecast") val forecast: Double?,
    @SerializedName("id") private val id: String?,
    @SerializedName("importance") private val importanceValue: Int?,
    @SerializedName("indicator") private val indicator: String?,
    @SerializedName("link") private val link: String?,
    @SerializedName("period") private val period: String?,
    @SerializedName("previous") val previous: Double?,
    @SerializedName("scale") val scale: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("title") private val title: String?,
    @SerializedName("unit") private val unit: String?
) : Parcelable {

    // Nullable numbers are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Recomputed from the raw number on every read; CalendarImportance.getByValue decides how a
     * null or unknown value maps.
     */
    val importance: CalendarImportance
        get() = CalendarImportance.getByValue(importanceValue)

    /**
     * Keeps only the text after the last " - " separator, so "US - CPI - Core" gives "Core". A
     * title without that exact spaced separator, such as "A-B", comes back whole, and a null title
     * stays null.
     */
    val shortTitle: String?
        get() = title?.let {
            val list = it.split(" - ")
            if (list.size > 1) list.last() else it
        }

    /**
     * Null when the raw date is null; otherwise the string is parsed from its first character and
     * the result's time is returned.
     */
    val dateMillis: Long?
        get() = date?.let { DateFormatter.parse(it, ParsePosition(0)).time }

    /**
     * Each nullable number is written as a flag int, 1 followed by the value or 0 alone, to match
     * the constructor's checks. For example, a null actual writes only 0, so the reader skips
     * readDouble and reads comment next.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (actual == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(actual)
        }
        parcel.writeString(comment)
        parcel.writeString(country)
        parcel.writeString(currency)
        parcel.writeString(date)
        if (forecast == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(forecast)
        }
        parcel.writeString(id)
        if (importanceValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(importanceValue)
        }
        parcel.writeString(indicator)
        parcel.writeString(link)
        parcel.writeString(period)
        if (previous == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(previous)
        }
        parcel.writeString(scale)
        parcel.writeString(source)
        parcel.writeString(title)
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Event(actual=$actual, comment=$comment, country=$country, currency=$currency" +
            ", date=$date, forecast=$forecast, id=$id, importance=$importanceValue" +
            ", indicator=$indicator, link=$link, period=$period, previous=$previous" +
            ", scale=$scale, source=$source, title=$title, unit=$unit)"
    }

    /**
     * Named CREATOR so the Parcelable machinery finds it as a static field on Event; each parcel
     * is rebuilt through the secondary constructor.
     */
    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(parcel)
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }
}
