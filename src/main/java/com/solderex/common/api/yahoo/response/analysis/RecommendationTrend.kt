/*
 * Pairs a maxAge value with a list of Trend rows, each giving analyst counts per rating for one
 * period string.
 */
package com.solderex.common.api.yahoo.response.analysis

data class RecommendationTrend(
    val maxAge: Long?,
    val trend: List<Trend>?
) {
    /**
     * All six fields are nullable, so any single count or the period can be absent in a row.
     */
    data class Trend(
        val buy: Long?,
        val hold: Long?,
        val period: String?,
        val sell: Long?,
        val strongBuy: Long?,
        val strongSell: Long?
    )
}
