/*
 * Holds the top-level list of analysis results; the list itself may be null, so callers check it
 * before reading entries.
 */
package com.solderex.common.api.yahoo.response.analysis

data class QuoteSummary(
    val result: List<Result>?
)
