/*
 * Top-level spark response; its whole payload sits under one nullable spark field.
 */
package com.solderex.common.api.yahoo.response.chart

data class SparkResponse(
    var spark: Spark?
)
