/*
 * Holds the nullable list of Result entries, each carrying an asset profile.
 */
package com.solderex.common.api.yahoo.response.profile

data class QuoteSummary(
    val result: List<Result>?
)
