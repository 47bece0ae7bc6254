/*
 * Holds a nullable list of period entries, each with actual, estimated and difference EPS, quarter
 * and surprise percent.
 */
package com.solderex.common.api.yahoo.response.analysis

import com.solderex.common.api.yahoo.response.profile.FormattedDouble
import com.solderex.common.api.yahoo.response.profile.FormattedLong

data class EarningsHistory(
    val history: List<History>?,
    val maxAge: Long?
) {

    /**
     * Each field is nullable, so absent values stay null.
     */
    data class History(
        val epsActual: FormattedDouble?,
        val epsDifference: FormattedDouble?,
        val epsEstimate: FormattedDouble?,
        val maxAge: Long?,
        val period: String?,
        val quarter: FormattedLong?,
        val surprisePercent: FormattedDouble?
    )

}
