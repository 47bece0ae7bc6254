/*
 * Groups earnings by the calendar year of their timestamp, using the default time zone.
 */
package app.calendar2

import com.solderex.common.model.calendar.Earnings
import java.util.Calendar
import java.util.SortedMap

/**
 * Earnings grouping logic
 */
object EarningsGrouper {
    
    /**
     * Group earnings by year
     */
    fun groupEarningsByYear(earnings: List<Earnings>?): SortedMap<Int, List<Earnings>> {
        // Null yields an empty map; years run newest first, and each year's list is re-sorted
        // newest timestamp first.
        return earnings
            .orEmpty()
            .groupBy { earning ->
                Calendar.getInstance().apply { timeInMillis = earning.timestamp }.get(Calendar.YEAR)
            }
            .toSortedMap { a, b -> b.compareTo(a) }
            .also { sortedMap ->
                sortedMap.forEach { (key, value) ->
                    sortedMap[key] = value.sortedWith { eA, eB -> eB.timestamp.compareTo(eA.timestamp) }
                }
            }
    }
}
