/*
 * Carries reply metadata; every field is nullable, with error_message and notice typed as Any.
 */
package com.solderex.common.api.coinmarketcap.response.quotes

data class Status(
    val timestamp: String?,
    val error_code: Int?,
    val error_message: Any?,
    val elapsed: Int?,
    val credit_count: Int?,
    val notice: Any?,
    val total_count: Int?
)
