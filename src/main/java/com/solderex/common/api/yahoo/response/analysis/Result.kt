/*
 * Bundles five analysis sections; each one can be null on its own, so every section needs its own
 * null check before use.
 */
package com.solderex.common.api.yahoo.response.analysis

data class Result(
    val earningsHistory: EarningsHistory?,
    val earningsTrend: EarningsTrend?,
    val financialData: FinancialData?,
    val recommendationTrend: RecommendationTrend?,
    val upgradeDowngradeHistory: UpgradeDowngradeHistory?
)
