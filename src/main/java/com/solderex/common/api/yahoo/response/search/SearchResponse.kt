/*
 * Holds nullable search matches, each a nested Quote record.
 */
package com.solderex.common.api.yahoo.response.search

data class SearchResponse(val quotes: List<Quote>?) {
    /**
     * Distinct from com.solderex.common.model.Quote, which the quote and screener responses use
     * instead.
     */
    data class Quote(
        val exchange: String?,
        val shortname: String?,
        val quoteType: String?,
        val symbol: String?,
        val index: String?,
        val score: Double?,
        val typeDisp: String?,
        val longname: String?,
        val isYahooFinance: Boolean?
    )
}
