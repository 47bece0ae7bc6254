/*
 * Maps string keys to asset metadata Data records; the map itself is nullable.
 */
package com.solderex.common.api.coinmarketcap.response.info

data class InfoResponse(
    val data: Map<String, Data>?
)
