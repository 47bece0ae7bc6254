/*
 * Pairs a symbol with its list of chart Result series, and both may be null.
 */
package com.solderex.common.api.yahoo.response.chart

data class SparkResult(
    var symbol: String?,
    var response: List<Result>?
)
