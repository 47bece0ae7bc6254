/*
 * A mutable holder for a response's optional status and a string-keyed map of CoinData, both null
 * by default.
 */
package com.solderex.common.api.coinmarketcap.response.performance

import com.solderex.common.api.coinmarketcap.response.quotes.CoinData
import com.solderex.common.api.coinmarketcap.response.quotes.Status

data class PricePerformanceStatsResponse(
    var status: Status? = null,
    var data: Map<String, CoinData>? = null
)
