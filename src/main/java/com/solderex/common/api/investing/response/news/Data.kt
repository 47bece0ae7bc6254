/*
 * Wraps one entry of NewsResponse.data, pairing its screen ID and layout with the nested
 * ScreenData.
 */
package com.solderex.common.api.investing.response.news

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("screen_data")
    val screenData: ScreenData?,
    @SerializedName("screen_ID")
    val screenID: String?,
    @SerializedName("screen_layout")
    val screenLayout: String?
)
