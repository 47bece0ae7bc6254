/*
 * Holds one IPO calendar entry; every field except timestamp may be null, including symbol.
 */
package com.solderex.common.model.calendar

data class Ipo(
    val symbol: String?,
    val companyName: String?,
    val exchangeName: String?,
    val currencyName: String?,
    val dealType: String?,
    val priceFrom: Double?,
    val priceTo: Double?,
    val offerPrice: Double?,
    val shares: Double?,
    val timestamp: Long
)
