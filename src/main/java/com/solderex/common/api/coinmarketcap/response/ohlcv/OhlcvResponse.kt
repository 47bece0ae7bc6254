/*
 * Models a status plus per-key coin histories: each coin holds time-bounded entries, and each
 * entry maps string keys to open, high, low and close figures.
 */
package com.solderex.common.api.coinmarketcap.response.ohlcv

import com.solderex.common.api.coinmarketcap.response.quotes.Status

/**
 * CoinData here resolves to the nested class below, not the quotes-package CoinData.
 */
data class OhlcvResponse(
    val status: Status?,
    val data: Map<String, CoinData>?
) {
    data class CoinData(
        val id: Long?,
        val name: String?,
        val symbol: String?,
        val quotes: List<QuoteEntry>?
    ) {
        /**
         * Time bounds stay raw strings; nothing here parses them.
         */
        data class QuoteEntry(
            val time_open: String?,
            val time_close: String?,
            val time_high: String?,
            val time_low: String?,
            val quote: Map<String, Quote>?
        ) {
            data class Quote(
                val open: Double?,
                val high: Double?,
                val low: Double?,
                val close: Double?,
                val volume: Double?,
                val market_cap: Double?,
                val timestamp: String?
            )
        }
    }
}
