/*
 * Groups an asset's links by kind, each kind a nullable list of strings.
 */
package com.solderex.common.api.coinmarketcap.response.info

data class Urls(
    val website: List<String>?,
    val twitter: List<String>?,
    val message_board: List<String>?,
    val chat: List<String>?,
    val facebook: List<String>?,
    val explorer: List<String>?,
    val reddit: List<String>?,
    val technical_doc: List<String>?,
    val source_code: List<String>?,
    val announcement: List<String>?
) {
    /**
     * technicalDoc and sourceCode only re-expose the snake_case lists under camel-case names.
     */
    val technicalDoc: List<String>? get() = technical_doc

    val sourceCode: List<String>? get() = source_code
}
