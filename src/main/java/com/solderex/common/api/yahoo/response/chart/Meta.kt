/*
 * Describes one chart's instrument and session setup: identifiers, exchange, time zone and offset,
 * previous closes, trading periods, granularity and allowed ranges.
 */
package com.solderex.common.api.yahoo.response.chart

data class Meta(
    val currency: String?,
    val symbol: String?,
    val exchangeName: String?,
    val instrumentType: String?,
    val firstTradeDate: Long?,
    val gmtoffset: Long?,
    val timezone: String?,
    val exchangeTimezoneName: String?,
    val chartPreviousClose: Double?,
    val previousClose: Double?,
    val scale: Long?,
    val currentTradingPeriod: TradingPeriod?,
    val tradingPeriods: List<List<TradingPeriod>>?,
    val dataGranularity: String?,
    val validRanges: List<String>?
)
