/*
 * Identifies an exchange by id, name and slug, all nullable.
 */
package com.solderex.common.api.coinmarketcap.response.market_pairs

data class Exchange(
    val id: Long?,
    val name: String?,
    val slug: String?
)
