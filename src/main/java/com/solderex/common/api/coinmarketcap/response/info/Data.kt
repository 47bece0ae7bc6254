/*
 * Describes one asset's metadata for InfoResponse, which keys these records by string, with
 * contract addresses nested as ContractAddress, Platform and Coin.
 */
package com.solderex.common.api.coinmarketcap.response.info

import com.google.gson.annotations.SerializedName

data class Data(
    val id: Long?,
    val name: String?,
    val symbol: String?,
    val category: String?,
    val description: String?,
    val slug: String?,
    val logo: String?,
    val subreddit: String?,
    val notice: String?,
    val tags: List<String>?,
    @field:SerializedName("tag-names")
    val tag_names: List<String>?,
    @field:SerializedName("tag-groups")
    val tag_groups: List<String>?,
    val urls: Urls?,
    val date_added: String?,
    val twitter_username: String?,
    val is_hidden: Int?,
    val contract_address: List<ContractAddress>?
) {
    /**
     * Camel-case alias that returns the same list object as contract_address.
     */
    val contractAddress: List<ContractAddress>? get() = contract_address
}
