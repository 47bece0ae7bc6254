/*
 * Holds one stock split calendar entry; only symbol and timestamp are required.
 */
package com.solderex.common.model.calendar

data class Split (
    val symbol: String,
    val companyName: String?,
    val optionable: Boolean?,
    val oldShareWorth: Double?,
    val shareWorth: Double?,
    val timestamp: Long
)
