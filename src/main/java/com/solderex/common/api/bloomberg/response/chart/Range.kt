/*
 * The chart's time span, with start and end held as unparsed strings.
 */
package com.solderex.common.api.bloomberg.response.chart

data class Range(
    val start: String?,
    val end: String?
)
