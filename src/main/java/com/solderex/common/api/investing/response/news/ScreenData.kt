/*
 * Holds one screen's payload: lists of News and Analysis items, integer nextPage and now values,
 * and video fields. Because videos is List<Any>, Gson builds its elements as generic maps, lists
 * or primitives.
 */
package com.solderex.common.api.investing.response.news

import com.google.gson.annotations.SerializedName

data class ScreenData(
    val analyses: List<Analysis>?,
    @SerializedName("analysis_screen_ID")
    val analysisScreenID: String?,
    val news: List<News>?,
    @SerializedName("next_page")
    val nextPage: Int?,
    val now: Int?,
    val videos: List<Any>?,
    @SerializedName("videos_html")
    val videosHtml: String?,
    @SerializedName("videos_html_ios")
    val videosHtmlIos: String?,
    @SerializedName("videos_vast")
    val videosVast: String?,
    @SerializedName("videos_vast_ios")
    val videosVastIos: String?
)
