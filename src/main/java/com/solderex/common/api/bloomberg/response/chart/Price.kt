/*
 * One timestamped price point, with its time held as unparsed text.
 */
package com.solderex.common.api.bloomberg.response.chart

data class Price(
    val dateTime: String?,
    val value: Double?
)
