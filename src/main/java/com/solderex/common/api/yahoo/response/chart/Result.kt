/*
 * Holds one chart series of metadata, timestamps and indicators; every field is nullable, so
 * readers must null-check each one.
 */
package com.solderex.common.api.yahoo.response.chart

data class Result(
    var meta: Meta?,
    var timestamp: List<Long>?,
    var indicators: Indicators?
)
