/*
 * Groups a company's financial figures into one flat immutable data class. Money totals such as
 * cash, debt, revenue, EBITDA and cash flows use FormattedLong, while prices, ratios, margins,
 * growth rates and per-share values use FormattedDouble. Every property is nullable with no
 * default, so all must be passed to the constructor and any of them can be null.
 */
package com.solderex.common.api.yahoo.response.analysis

import com.solderex.common.api.yahoo.response.profile.FormattedDouble
import com.solderex.common.api.yahoo.response.profile.FormattedLong

/**
 * financialCurrency and recommendationKey are plain strings and maxAge a plain Long, so these
 * three are not wrapped in a Formatted type.
 */
data class FinancialData(
    val currentPrice: FormattedDouble?,
    val currentRatio: FormattedDouble?,
    val debtToEquity: FormattedDouble?,
    val earningsGrowth: FormattedDouble?,
    val ebitda: FormattedLong?,
    val ebitdaMargins: FormattedDouble?,
    val financialCurrency: String?,
    val freeCashflow: FormattedLong?,
    val grossMargins: FormattedDouble?,
    val grossProfits: FormattedLong?,
    val maxAge: Long?,
    val numberOfAnalystOpinions: FormattedLong?,
    val operatingCashflow: FormattedLong?,
    val operatingMargins: FormattedDouble?,
    val profitMargins: FormattedDouble?,
    val quickRatio: FormattedDouble?,
    val recommendationKey: String?,
    val recommendationMean: FormattedDouble?,
    val returnOnAssets: FormattedDouble?,
    val returnOnEquity: FormattedDouble?,
    val revenueGrowth: FormattedDouble?,
    val revenuePerShare: FormattedDouble?,
    val targetHighPrice: FormattedDouble?,
    val targetLowPrice: FormattedDouble?,
    val targetMeanPrice: FormattedDouble?,
    val targetMedianPrice: FormattedDouble?,
    val totalCash: FormattedLong?,
    val totalCashPerShare: FormattedDouble?,
    val totalDebt: FormattedLong?,
    val totalRevenue: FormattedLong?
)
