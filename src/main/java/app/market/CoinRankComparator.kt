/*
 * Orders coin data by ascending cmcRank, so lower ranks come first.
 */
package app.market

import com.solderex.common.api.coinmarketcap.response.quotes.CoinData

class CoinRankComparator : Comparator<CoinData> {
    override fun compare(lhs: CoinData, rhs: CoinData): Int {
        return compareValues(lhs.cmcRank, rhs.cmcRank)
    }
}
