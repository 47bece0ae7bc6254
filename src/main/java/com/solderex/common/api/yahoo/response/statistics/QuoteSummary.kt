/*
 * Wraps the result list; a null list differs from an empty one.
 */
package com.solderex.common.api.yahoo.response.statistics

data class QuoteSummary(
    val result: List<Result>?
)
