/*
 * Wraps the list of fiat Data entries; the list itself may be null.
 */
package com.solderex.common.api.coinmarketcap.response.fiat_map

data class FiatMapReponse(
    val data: List<Data>?
)
