/*
 * Groups four nullable sections of one result; any of them may be missing on its own.
 */
package com.solderex.common.api.yahoo.response.statistics

import com.solderex.common.api.yahoo.response.analysis.FinancialData

data class Result(
    val defaultKeyStatistics: DefaultKeyStatistics?,
    val financialData: FinancialData?,
    val price: Price?,
    val summaryDetail: SummaryDetail?
)
