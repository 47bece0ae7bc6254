/*
 * Holds a nullable list of Result entries and an opaque error value, both starting null. Outside
 * code can read result but not set it.
 */
package com.solderex.common.api.yahoo.response.trending

class Finance {
    var result: List<Result>? = null
        private set
    private var error: Any? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Finance) return false
        if (result != other.result) return false
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so two instances with both fields null hash alike.
        var result1 = result?.hashCode() ?: 0
        result1 = 31 * result1 + (error?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "Finance(result=$result, error=$error)"
    }
}
