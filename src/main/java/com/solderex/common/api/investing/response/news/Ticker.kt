package com.solderex.common.api.investing.response.news

import pa.c_2

/**
 * chg is a string, so numeric use of it needs parsing first.
 */
data class Ticker(
    val chg: String?,
    @c_2("chg_color") val chgColor: String?,
    val pairID: Int?,
    val symbol: String?
)
