/*
 * Price alert for a stock symbol. Trigger, threshold and frequency are stored as enum ordinals,
 * and the active and crossed flags as 0/1 ints; typed properties convert both ways. Room's Ignore
 * on their getters keeps these derived views out of persistence. Parceling writes the fields in a
 * fixed order, and Creator reads them back in that same order.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable
import app.di2.AppGlobals
import com.solderex.common.R
import androidx.room.Ignore

data class Alert(
    var id: Long = 0,
    var symbol: String = "",
    var triggerId: Int = 0,
    var value: Double = 0.0,
    var active: Int = 0,
    var thresholdCrossed: Int = 0,
    var frequencyId: Int = 0,
    var thresholdId: Int = 0,
    var note: String? = null,
) : Parcelable {

    /**
     * Only 1 reads as true, so any other stored value is false; the setter writes only 1 or 0.
     */
    @get:Ignore
    var isActiveState: Boolean
        get() = active == 1
        set(value) {
            active = if (value) 1 else 0
        }

    @get:Ignore
    var isThresholdCrossedState: Boolean
        get() = thresholdCrossed == 1
        set(value) {
            thresholdCrossed = if (value) 1 else 0
        }

    /** [isActiveState] under the name some callers use. */
    @get:Ignore @set:JvmName("setActiveStateProperty")
    var activeState: Boolean
        get() = isActiveState
        set(value) {
            isActiveState = value
        }

    /** [isThresholdCrossedState] under the name some callers use. */
    @get:Ignore @set:JvmName("setThresholdCrossedStateProperty")
    var thresholdCrossedState: Boolean
        get() = isThresholdCrossedState
        set(value) {
            isThresholdCrossedState = value
        }

    /**
     * The index is the enum ordinal: triggerId 1 gives PERCENT, and an id outside 0..1 throws.
     * Reordering the constants changes what stored ids mean.
     */
    @get:Ignore
    var trigger: Trigger
        get() = Trigger.values()[triggerId]
        set(value) {
            triggerId = value.ordinal
        }

    /**
     * thresholdId 4 gives GAIN_LOSE; ids outside 0..4 throw.
     */
    @get:Ignore
    var threshold: Threshold
        get() = Threshold.values()[thresholdId]
        set(value) {
            thresholdId = value.ordinal
        }

    @get:Ignore
    var frequency: Frequency
        get() = Frequency.values()[frequencyId]
        set(value) {
            frequencyId = value.ordinal
        }

    // Stock for this alert's symbol, with the quote looked up from the repository.
    @get:Ignore
    val stock: Stock
        get() {
            // Builds a new Stock and repeats the repository lookup on every read.
            val stock = Stock(symbol = symbol)
            stock.quote = AppGlobals.component.stockComponent.repository.getQuote(stock.symbol)
            return stock
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match createFromParcel field for field, or values land in the wrong
        // fields.
        out.writeLong(id)
        out.writeString(symbol)
        out.writeInt(triggerId)
        out.writeDouble(value)
        out.writeInt(active)
        out.writeInt(thresholdCrossed)
        out.writeInt(frequencyId)
        out.writeInt(thresholdId)
        out.writeString(note)
    }

    enum class Trigger { PRICE, PERCENT;

        /**
         * Thresholds that fit each trigger: absolute levels for PRICE, directional moves for
         * PERCENT.
         */
        val thresholds: Array<Threshold>
            get() = when (this) {
                PRICE -> arrayOf(Threshold.OVER, Threshold.UNDER)
                PERCENT -> arrayOf(Threshold.GAIN, Threshold.LOSE, Threshold.GAIN_LOSE)
            }
    }

    /**
     * nameRes is the string resource used to display the threshold.
     */
    enum class Threshold(val nameRes: Int) {
        OVER(R.string.over),
        UNDER(R.string.under),
        GAIN(R.string.gain),
        LOSE(R.string.lose),
        GAIN_LOSE(R.string.gain_or_lose)
    }

    enum class Frequency { ONCE, PERSISTENT }

    class Creator : Parcelable.Creator<Alert> {
        override fun createFromParcel(`in`: Parcel): Alert {
            // Symbol is written non-null, so the !! holds for parcels from writeToParcel; note may
            // come back null.
            return Alert(
                id = `in`.readLong(),
                symbol = `in`.readString()!!,
                triggerId = `in`.readInt(),
                value = `in`.readDouble(),
                active = `in`.readInt(),
                thresholdCrossed = `in`.readInt(),
                frequencyId = `in`.readInt(),
                thresholdId = `in`.readInt(),
                note = `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<Alert?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcelable looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Alert> = Creator()
    }
}
