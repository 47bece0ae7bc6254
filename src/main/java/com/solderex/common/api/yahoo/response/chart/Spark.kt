/*
 * Wraps a list of per-symbol spark results with an untyped error field that can hold any value.
 */
package com.solderex.common.api.yahoo.response.chart

data class Spark(
    var result: List<SparkResult>?,
    var error: Any?
)
