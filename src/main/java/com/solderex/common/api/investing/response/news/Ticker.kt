/*
 * One entry of News.tickers: a symbol, an integer pairID, and a change value with its colour, both
 * read as strings.
 */
package com.solderex.common.api.investing.response.news

import com.google.gson.annotations.SerializedName

data class Ticker(
    val chg: String?,
    @SerializedName("chg_color") val chgColor: String?,
    val pairID: Int?,
    val symbol: String?
)
