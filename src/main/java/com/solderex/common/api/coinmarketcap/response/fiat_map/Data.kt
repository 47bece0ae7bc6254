/*
 * Holds one fiat currency entry: numeric id, name, sign and symbol, each nullable.
 */
package com.solderex.common.api.coinmarketcap.response.fiat_map

data class Data(
    val id: Long?,
    val name: String?,
    val sign: String?,
    val symbol: String?
)
