/*
 * Wraps one nullable Chart, the outermost level of the chart response types.
 */
package com.solderex.common.api.yahoo.response.chart

data class ChartResponse(
    val chart: Chart?
)
