/*
 * Pairs a list of chart results with an error value typed as Any?, so its shape is not fixed.
 */
package com.solderex.common.api.yahoo.response.chart

data class Chart(
    val result: List<Result>?,
    val error: Any?
)
