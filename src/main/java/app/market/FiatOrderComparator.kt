/*
 * Puts currencies listed in topFiats first, in list order; all other codes map to
 * Integer.MAX_VALUE and tie behind them, so with USD, EUR, GBP a EUR currency sorts before CHF.
 */
package app.market

import com.solderex.common.model.Currency

class FiatOrderComparator(private val topFiats: List<String>) : Comparator<Currency> {
    override fun compare(lhs: Currency, rhs: Currency): Int {
        val leftIndex = if (lhs.code in topFiats) topFiats.indexOf(lhs.code) else Integer.MAX_VALUE
        val rightIndex = if (rhs.code in topFiats) topFiats.indexOf(rhs.code) else Integer.MAX_VALUE
        return compareValues(leftIndex, rightIndex)
    }
}
