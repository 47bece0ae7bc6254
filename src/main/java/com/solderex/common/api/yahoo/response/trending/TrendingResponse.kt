/*
 * Top-level holder for a nullable Finance, which in turn holds Result entries; equality and
 * hashing delegate to that Finance.
 */
package com.solderex.common.api.yahoo.response.trending

class TrendingResponse {
    var finance: Finance? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrendingResponse) return false
        if (finance != other.finance) return false
        return true
    }

    override fun hashCode(): Int {
        // A missing Finance hashes to 0.
        return finance?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TrendingResponse(finance=$finance)"
    }
}
