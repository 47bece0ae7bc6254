/*
 * Named group of stocks, either a market or a portfolio, with optional currency.
 */
package com.solderex.common.model

data class Category(
    val id: String,
    val name: String,
    val type: Type,
    val stocks: List<Stock>,
    val currency: String? = null
) {
    enum class Type { MARKET, PORTFOLIO }
}
