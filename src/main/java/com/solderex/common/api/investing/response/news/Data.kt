package com.solderex.common.api.investing.response.news

import pa.c_2

/**
 * screenData may be null, so reach its lists through safe calls.
 */
data class Data(
    @c_2("screen_data")
    val screenData: ScreenData?,
    @c_2("screen_ID")
    val screenID: String?,
    @c_2("screen_layout")
    val screenLayout: String?
)
