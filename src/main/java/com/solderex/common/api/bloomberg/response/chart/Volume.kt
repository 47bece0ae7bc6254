/*
 * One timestamped volume point, shaped like Price but kept as its own type.
 */
package com.solderex.common.api.bloomberg.response.chart

data class Volume(
    val dateTime: String?,
    val value: Double?
)
