/*
 * Describes a time window by start, end, time zone and gmtoffset, every field nullable.
 */
package com.solderex.common.api.yahoo.response.chart

data class Post(
    val timezone: String?,
    val start: Long?,
    val end: Long?,
    val gmtoffset: Long?
)
