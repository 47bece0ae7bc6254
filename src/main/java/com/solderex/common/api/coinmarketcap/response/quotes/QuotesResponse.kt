/*
 * Holds a quote reply: an optional status block plus coin data keyed by string.
 */
package com.solderex.common.api.coinmarketcap.response.quotes

data class QuotesResponse(
    val status: Status?,
    val data: Map<String, CoinData>
)
