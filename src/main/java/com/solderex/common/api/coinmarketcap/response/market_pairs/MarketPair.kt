/*
 * One exchange trading pair, with string-keyed quotes reusing the quotes-package Quote type.
 */
package com.solderex.common.api.coinmarketcap.response.market_pairs

import com.solderex.common.api.coinmarketcap.response.quotes.CoinData

data class MarketPair(
    val exchange: Exchange?,
    val market_id: Long?,
    val market_pair: String?,
    val market_reputation: Double?,
    val market_url: String?,
    val quote: Map<String, CoinData.Quote>?
) {
    /**
     * These getters have no backing fields, so the data-class equals, hashCode and copy ignore
     * them.
     */
    val marketPair: String? get() = market_pair
    val marketUrl: String? get() = market_url
}
