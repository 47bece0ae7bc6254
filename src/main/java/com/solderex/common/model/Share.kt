/*
 * Records one buy or sell trade of a stock with its count, price, date and commission, and carries
 * it across Android components as a Parcel. The trade type and commission type are stored as int
 * ordinals so Room can persist them, with @get:Ignore enum properties converting them. isBuy,
 * isSell and realCount are derived from the type. writeToParcel and Creator use the same field
 * order.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Ignore

data class Share(
    var id: Long = 0,
    var stockId: Long = 0,
    var typeId: Int = Type.BUY.ordinal,
    var count: Double = 0.0,
    var price: Double = 0.0,
    var tradeDate: Long = 0,
    var commission: Double = 0.0,
    var commissionId: Int = CommissionType.VALUE.ordinal
) : Parcelable {

    /**
     * Looks up Type.values() by typeId, so 0 is BUY and 1 is SELL, and any other id throws.
     */
    @get:Ignore
    var type: Type
        get() = Type.values()[typeId]
        set(trigger) {
            typeId = trigger.ordinal
        }

    /**
     * commissionId maps the same way: 0 is VALUE and 1 is PERCENT.
     */
    @get:Ignore
    var commissionType: CommissionType
        get() = CommissionType.values()[commissionId]
        set(commissionType) {
            commissionId = commissionType.ordinal
        }

    @get:Ignore
    val isBuy: Boolean
        get() = type == Type.BUY

    @get:Ignore
    val isSell: Boolean
        get() = type == Type.SELL

    /**
     * 买入股份为正数，卖出股数用负数表示
     */
    @get:Ignore
    val realCount: Double
        get() = if (isSell) count * -1 else count

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeLong(stockId)
        writeInt(typeId)
        writeDouble(count)
        writeDouble(price)
        writeLong(tradeDate)
        writeDouble(commission)
        writeInt(commissionId)
    }

    enum class Type {
        BUY,
        SELL
    }

    enum class CommissionType {
        VALUE,
        PERCENT
    }

    class Creator : Parcelable.Creator<Share> {
        override fun createFromParcel(parcel: Parcel): Share {
            // Arguments are read in the order writeToParcel writes them, which is also the
            // constructor's parameter order.
            return Share(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Share?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Share> = Creator()
    }
}
