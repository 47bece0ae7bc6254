/*
 * Models a search reply in which Gson maps the Results and Symbol keys to lower-case properties,
 * while the other properties keep their capitalised JSON-style names.
 */
package com.solderex.common.api.cryptocompare.response.search

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    val Response: String?,
    val Message: String?,
    @SerializedName("Results") val results: List<Result?>?,
    val Type: Int?
) {
    data class Result(
        val Id: String?,
        @SerializedName("Symbol") val symbol: String?,
        val Name: String?,
        val ImageUrl: String?,
        val BaseUrl: String?
    )
}
