/*
 * Names a platform and links the nullable Coin record attached to it.
 */
package com.solderex.common.api.coinmarketcap.response.info

data class Platform(
    val name: String?,
    val coin: Coin?
)
