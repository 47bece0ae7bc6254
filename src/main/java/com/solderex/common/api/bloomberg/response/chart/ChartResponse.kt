/*
 * Chart data for one ticker: reference prices, a time range, and two series.
 */
package com.solderex.common.api.bloomberg.response.chart

data class ChartResponse(
    val ticker: String?,
    val previousClosingPriceOneTradingDayAgo: Double?,
    val openPrice: Double?,
    val range: Range?,
    val price: List<Price>?,
    val volume: List<Volume>?
)
