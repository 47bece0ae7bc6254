/*
 * Carries one coin's identity plus its nullable list of market pairs.
 */
package com.solderex.common.api.coinmarketcap.response.market_pairs

data class Data(
    val id: Long?,
    val market_pairs: List<MarketPair>?,
    val name: String?,
    val symbol: String?
)
