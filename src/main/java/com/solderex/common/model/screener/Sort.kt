/*
 * Pairs a screener field with a direction to produce an icon resource, a localized label and a
 * reordered copy of a stock list. Sorting runs in two stages: a field-specific ascending sort,
 * then a reversal when the direction is DESC. Field and Type each supply the string resource used
 * in the label.
 */
package com.solderex.common.model.screener

import android.content.Context
import android.os.Parcelable
import com.solderex.common.model.Stock
import kotlinx.parcelize.Parcelize
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.string as StringRes

@Parcelize
data class Sort(val field: Field, val type: Type) : Parcelable {

    /**
     * The default field always gets the generic sort icon, whatever the direction.
     */
    fun getDisplayIcon(context: Context): Int {
        return when (field) {
            Field.default -> AppDrawables.ic_sort
            else -> when (type) {
                Type.ASC -> AppDrawables.ic_sort_ascending
                Type.DESC -> AppDrawables.ic_sort_descending
                else -> AppDrawables.ic_sort
            }
        }
    }

    /**
     * Non-default fields read as the field label, a colon and space, then the direction label.
     */
    fun getDisplayName(context: Context): String {
        return when (field) {
            Field.default -> context.getString(field.nameRes)
            else -> "${context.getString(field.nameRes)}: ${context.getString(type.nameRes)}"
        }
    }

    // Stocks without a value for the sorted field are ordered by the null-aware comparator.
    fun sort(stocks: List<Stock>): List<Stock> {
        var sorted = when (field) {
            // In this ascending pass, stocks with no quote or a null value go after all the
            // others.
            Field.intradayprice -> stocks.sortedWith(compareBy(nullsLast()) { it.quote?.regularMarketPrice })
            Field.intradaypricechange -> stocks.sortedWith(compareBy(nullsLast()) { it.quote?.regularMarketChange })
            Field.percentchange -> stocks.sortedWith(compareBy(nullsLast()) { it.quote?.regularMarketChangePercent })
            Field.intradaymarketcap -> stocks.sortedWith(compareBy(nullsLast()) { it.quote?.marketCap })
            Field.dayvolume -> stocks.sortedWith(compareBy(nullsLast()) { it.quote?.regularMarketVolume })
            Field.fundnetassets -> stocks.sortedWith(compareBy(nullsLast()) { it.quote?.totalAssets })
            Field.returnonassets -> stocks.sortedWith(compareBy(nullsLast()) { it.quote?.ytdReturn })
            Field.forward_dividend_yield -> stocks.sortedWith(compareBy(nullsLast()) { it.quote?.dividendYield })
            else -> stocks
        }

        // Reversal applies to every field, so a DESC sort puts null-valued stocks first and
        // returns the default field's input order backwards.
        sorted = when (type) {
            Type.ASC -> sorted
            Type.DESC -> sorted.reversed()
        }

        return sorted
    }

    enum class Type(val nameRes: Int) {
        ASC(StringRes.sort_ascending),
        DESC(StringRes.sort_descending),
    }
}
