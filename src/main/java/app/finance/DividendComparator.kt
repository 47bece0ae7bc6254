/*
 * Orders dividends by date, newest first, by comparing in reversed order.
 */
package app.finance

import com.solderex.common.api.yahoo.response.events.Dividend

internal class DividendComparator : Comparator<Dividend> {
    override fun compare(o1: Dividend, o2: Dividend) = compareValues(o2.date, o1.date)
}
