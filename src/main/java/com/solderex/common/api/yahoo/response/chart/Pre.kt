/*
 * Has the same four nullable fields as Post and Regular: a start, an end, a time zone and
 * gmtoffset.
 */
package com.solderex.common.api.yahoo.response.chart

data class Pre(
    val timezone: String?,
    val start: Long?,
    val end: Long?,
    val gmtoffset: Long?
)
