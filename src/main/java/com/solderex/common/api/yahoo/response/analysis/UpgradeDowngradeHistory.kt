/*
 * Holds a list of History entries, each recording one firm's grade move from fromGrade to toGrade
 * at an epoch date, plus maxAge.
 */
package com.solderex.common.api.yahoo.response.analysis

data class UpgradeDowngradeHistory(
    val history: List<History>?,
    val maxAge: Long?
) {
    data class History(
        val action: String?,
        val epochGradeDate: Long?,
        val firm: String?,
        val fromGrade: String?,
        val toGrade: String?
    )
}
