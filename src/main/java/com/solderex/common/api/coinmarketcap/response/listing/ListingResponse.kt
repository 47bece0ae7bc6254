/*
 * Pairs a nullable status with a nullable list of coin entries from the quotes package.
 */
package com.solderex.common.api.coinmarketcap.response.listing

import com.solderex.common.api.coinmarketcap.response.quotes.CoinData
import com.solderex.common.api.coinmarketcap.response.quotes.Status

data class ListingResponse(
    val status: Status?,
    val data: List<CoinData>?
)
