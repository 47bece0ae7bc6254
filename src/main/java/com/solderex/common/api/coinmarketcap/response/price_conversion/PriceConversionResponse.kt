/*
 * A mutable holder for a single optional CoinData, which stays null unless set.
 */
package com.solderex.common.api.coinmarketcap.response.price_conversion

import com.solderex.common.api.coinmarketcap.response.quotes.CoinData

data class PriceConversionResponse(
    var data: CoinData? = null
)
