/*
 * Holds one earnings calendar entry; only symbol and timestamp are required.
 */
package com.solderex.common.model.calendar

data class Earnings(
    val symbol: String,
    val companyName: String?,
    val estimate: Double?,
    val actual: Double?,
    val percent: Double?,
    val callTime: String?,
    val timestamp: Long
)
