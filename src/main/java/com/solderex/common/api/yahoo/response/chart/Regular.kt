/*
 * Matches Pre and Post field for field: nullable start, end, time zone and gmtoffset.
 */
package com.solderex.common.api.yahoo.response.chart

data class Regular(
    val timezone: String?,
    val start: Long?,
    val end: Long?,
    val gmtoffset: Long?
)
