/*
 * Identifies the coin attached to a platform; unlike the other records here, its id is a String.
 */
package com.solderex.common.api.coinmarketcap.response.info

data class Coin(
    val id: String?,
    val name: String?,
    val symbol: String?,
    val slug: String?
)
