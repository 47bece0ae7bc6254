/*
 * Holds open, low, high, close and volume as separate lists; each list and each element may be
 * null.
 */
package com.solderex.common.api.yahoo.response.chart

data class ChartQuote(
    val open: List<Double?>?,
    val low: List<Double?>?,
    val volume: List<Long?>?,
    val close: List<Double?>?,
    val high: List<Double?>?
)
