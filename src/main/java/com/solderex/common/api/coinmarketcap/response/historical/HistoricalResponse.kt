/*
 * Models a historical quote reply: a status plus coins keyed by string, each coin holding
 * timestamped entries whose quote map goes from a further string key to price, volume and market
 * cap.
 */
package com.solderex.common.api.coinmarketcap.response.historical

import com.solderex.common.api.coinmarketcap.response.quotes.Status

data class HistoricalResponse(
    val status: Status?,
    val data: Map<String, CoinData>?
) {
    data class CoinData(
        val id: Long?,
        val name: String?,
        val symbol: String?,
        val is_active: Int?,
        val is_fiat: Int?,
        val quotes: List<QuoteEntry>?
    ) {
        data class QuoteEntry(
            val timestamp: String?,
            val quote: Map<String, Quote>?
        ) {
            data class Quote(
                val price: Double?,
                val volume_24h: Double?,
                val market_cap: Double?,
                val timestamp: String?
            )
        }
    }
}
