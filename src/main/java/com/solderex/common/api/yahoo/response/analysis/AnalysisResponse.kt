/*
 * Top-level wrapper whose single nullable quoteSummary stays null when absent.
 */
package com.solderex.common.api.yahoo.response.analysis

data class AnalysisResponse(
    val quoteSummary: QuoteSummary?
)
