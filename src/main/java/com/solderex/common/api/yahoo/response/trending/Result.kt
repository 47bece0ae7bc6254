/*
 * Holds a count, a nullable Quote list and two Long values, all starting null, with only quotes
 * readable from outside. Equality, hashing and toString each cover all four fields.
 */
package com.solderex.common.api.yahoo.response.trending

import com.solderex.common.model.Quote

class Result {
    private var count: Int? = null
    var quotes: List<Quote>? = null
        private set
    private var jobTimestamp: Long? = null
    private var startInterval: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Result) return false
        if (count != other.count) return false
        if (quotes != other.quotes) return false
        if (jobTimestamp != other.jobTimestamp) return false
        if (startInterval != other.startInterval) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields fold in declaration order with multiplier 31 and null as 0; for example, count 2
        // with everything else null gives 2, 62, 1922, then 59582.
        var result = count?.hashCode() ?: 0
        result = 31 * result + (quotes?.hashCode() ?: 0)
        result = 31 * result + (jobTimestamp?.hashCode() ?: 0)
        result = 31 * result + (startInterval?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Result(count=$count, quotes=$quotes, jobTimestamp=$jobTimestamp, startInterval=$startInterval)"
    }
}
