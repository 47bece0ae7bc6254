/*
 * Top of the chain StatisticsResponse, QuoteSummary, result list, Result; every level can be null.
 */
package com.solderex.common.api.yahoo.response.statistics

data class StatisticsResponse(
    val quoteSummary: QuoteSummary?
)
