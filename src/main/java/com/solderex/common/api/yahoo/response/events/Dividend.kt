/*
 * One dividend: symbol and date can be reassigned, while amount and the expected flag are fixed
 * after construction.
 */
package com.solderex.common.api.yahoo.response.events

data class Dividend(
    var symbol: String,
    val amount: Double,
    var date: Long,
    val expected: Boolean
)
