/*
 * Builds year ranges, groups dividends by year, month or symbol, and projects upcoming payments;
 * projectDividends reuses groupByYear and groupByMonth to find current-year months that still lack
 * a payment. Year and month come from Calendar.getInstance(), so the default time zone sets their
 * boundaries.
 */
package app.calendar2

import app.calendar2.Span as TimeRange
import com.solderex.common.api.yahoo.response.events.Dividend
import java.util.Calendar
import java.util.SortedMap

/**
 * Dividend calculation and grouping logic
 */
object DividendCalculator {
    
    /**
     * Time range from January 1st, [depth] years before the current year,
     * up to January 1st of the next year
     */
    fun getYearRange(depth: Int): TimeRange {
        // Gives January 1st of next year, with the time of day left as it is now.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        val finish = calendar.time
        // Going back depth + 1 years gives January 1st, depth years before this year, so depth 2
        // spans three full years.
        calendar.add(Calendar.YEAR, (depth + 1) * -1)
        val start = calendar.time
        
        return TimeRange(start.time, finish.time)
    }
    
    /**
     * Group dividends by year
     */
    fun groupByYear(dividends: List<Dividend>?): SortedMap<Int, List<Dividend>> {
        // Null yields an empty map; years run newest first, and each year's list runs newest date
        // first.
        return dividends
            .orEmpty()
            .groupBy { dividend ->
                Calendar.getInstance().apply { timeInMillis = dividend.date }.get(Calendar.YEAR)
            }
            .toSortedMap { a, b -> b.compareTo(a) }
            .also { sortedMap ->
                sortedMap.forEach { (key, value) ->
                    sortedMap[key] = value.sortedWith { dA, dB -> dB.date.compareTo(dA.date) }
                }
            }
    }
    
    /**
     * Group dividends by month
     */
    fun groupByMonth(dividends: List<Dividend>?): SortedMap<Int, List<Dividend>> {
        // MONTH is zero-based (January is 0), and the same month in different years shares one
        // key.
        return dividends
            .orEmpty()
            .groupBy { dividend ->
                Calendar.getInstance().apply { timeInMillis = dividend.date }.get(Calendar.MONTH)
            }
            .toSortedMap { a, b -> b.compareTo(a) }
            .also { sortedMap ->
                sortedMap.forEach { (key, value) ->
                    sortedMap[key] = value.sortedWith { dA, dB -> dB.date.compareTo(dA.date) }
                }
            }
    }
    
    /**
     * Group dividends by symbol
     */
    fun groupBySymbol(dividends: List<Dividend>?): Map<String, List<Dividend>> {
        // Null yields an empty map, and each symbol's list keeps the input order.
        return dividends
            .orEmpty()
            .groupBy { dividend ->
                dividend.symbol
            }
    }
    
    /**
     * Project future dividends based on historical patterns
     */
    fun projectDividends(dividendsBySymbol: Map<String, List<Dividend>>): Map<String, List<Dividend>> {
        val expectedBySymbol = HashMap<String, List<Dividend>>()
        val now = Calendar.getInstance()
        for ((symbol, dividends) in dividendsBySymbol) {
            // A copy, so projections are appended, unsorted, without changing the caller's list.
            val list = ArrayList(dividends)
            val yearly = groupByYear(list)
            // Months that already have a payment this year.
            val monthly = groupByMonth(yearly.get(now.get(Calendar.YEAR)).orEmpty())
            val lastYear = yearly.get(now.get(Calendar.YEAR) - 1)
            val lastDividend = list.maxByOrNull { it.date }
            lastYear?.withIndex()?.forEach { item ->
                val calendar = Calendar.getInstance().apply { setTimeInMillis(item.value.date); set(Calendar.YEAR, now.get(Calendar.YEAR)) }
                // For example, if last year paid in March and June and this year only in March,
                // June is added with the latest payment's amount, provided its date falls after
                // that payment.
                if (!monthly.containsKey(calendar.get(Calendar.MONTH))) {
                    if (lastDividend != null && calendar.timeInMillis > lastDividend.date) {
                        // expected = true marks the entry as a projection.
                        list.add(item.value.copy(amount = lastDividend.amount, date = calendar.timeInMillis, expected = true))
                    }
                }
            }
            expectedBySymbol.put(symbol, list)
        }
        return expectedBySymbol
    }
    
    /**
     * Format dividend amount
     */
    fun formatAmount(amount: Double): String {
        return NumberFormatter.formatSigned(amount, true, false)
    }
}
