/*
 * Holds a nullable list of ChartQuote series sets.
 */
package com.solderex.common.api.yahoo.response.chart

data class Indicators(
    val quote: List<ChartQuote>?
)
