package com.solderex.common.api.cryptocompare.response.search

/**
 * Results may be null, and each entry in it may be null.
 */
data class SearchResponse(
    val Response: String?,
    val Message: String?,
    val Results: List<Result?>?,
    val Type: Int?
) {
    data class Result(
        val Id: String?,
        val Symbol: String?,
        val Name: String?,
        val ImageUrl: String?,
        val BaseUrl: String?
    )
}
