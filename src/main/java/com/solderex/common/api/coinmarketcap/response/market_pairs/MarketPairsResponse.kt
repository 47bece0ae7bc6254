/*
 * Wraps a single nullable Data object, with no status field.
 */
package com.solderex.common.api.coinmarketcap.response.market_pairs

data class MarketPairsResponse(
    val data: Data?
)
