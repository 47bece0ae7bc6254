/*
 * Pairs one contract address string with the Platform record it belongs to.
 */
package com.solderex.common.api.coinmarketcap.response.info

data class ContractAddress(
    val contract_address: String?,
    val platform: Platform?
)
