/*
 * Top of the profile tree: wraps a nullable QuoteSummary holding the results.
 */
package com.solderex.common.api.yahoo.response.profile

data class ProfileResponse(
    val quoteSummary: QuoteSummary?
)
