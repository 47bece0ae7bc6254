/*
 * Holds an earnings trend as nested immutable data classes: EarningsTrend carries a list of Trend
 * entries, and each Trend groups its earnings and revenue estimates, EPS revision counts and past
 * EPS values. Every property is nullable with no default, so each must be passed to the
 * constructor and any of them can hold null.
 */
package com.solderex.common.api.yahoo.response.analysis

import com.solderex.common.api.yahoo.response.profile.FormattedDouble
import com.solderex.common.api.yahoo.response.profile.FormattedLong

data class EarningsTrend(
    val maxAge: Long?,
    val trend: List<Trend>?
) {

    data class Trend(
        val earningsEstimate: EarningsEstimate?,
        val endDate: String?,
        val epsRevisions: EpsRevisions?,
        val epsTrend: EpsTrend?,
        val growth: FormattedDouble?,
        val maxAge: Long?,
        val period: String?,
        val revenueEstimate: RevenueEstimate?
    ) {
        /**
         * Up and down revision counts use different windows: the up side covers 7 and 30 days, the
         * down side 30 and 90 days.
         */
        data class EpsRevisions(
            val downLast30days: FormattedLong?,
            val downLast90days: FormattedLong?,
            val upLast30days: FormattedLong?,
            val upLast7days: FormattedLong?
        )

        data class RevenueEstimate(
            val avg: FormattedLong?,
            val growth: FormattedDouble?,
            val high: FormattedLong?,
            val low: FormattedLong?,
            val numberOfAnalysts: FormattedLong?,
            val yearAgoRevenue: FormattedLong?
        )

        /**
         * Unlike RevenueEstimate, the estimate figures here are FormattedDouble; only the analyst
         * count stays FormattedLong.
         */
        data class EarningsEstimate(
            val avg: FormattedDouble?,
            val growth: FormattedDouble?,
            val high: FormattedDouble?,
            val low: FormattedDouble?,
            val numberOfAnalysts: FormattedLong?,
            val yearAgoEps: FormattedDouble?
        )

        /**
         * The backticks let these property names start with a digit.
         */
        data class EpsTrend(
            val `30daysAgo`: FormattedDouble?,
            val `60daysAgo`: FormattedDouble?,
            val `7daysAgo`: FormattedDouble?,
            val `90daysAgo`: FormattedDouble?,
            val current: FormattedDouble?
        )
    }

}
