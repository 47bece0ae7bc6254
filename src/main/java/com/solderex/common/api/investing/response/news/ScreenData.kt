package com.solderex.common.api.investing.response.news

import pa.c_2

/**
 * Each list may be null rather than empty, and elements of videos are untyped Any.
 */
data class ScreenData(
    val analyses: List<Analysis>?,
    @c_2("analysis_screen_ID")
    val analysisScreenID: String?,
    val news: List<News>?,
    @c_2("next_page")
    val nextPage: Int?,
    val now: Int?,
    val videos: List<Any>?,
    @c_2("videos_html")
    val videosHtml: String?,
    @c_2("videos_html_ios")
    val videosHtmlIos: String?,
    @c_2("videos_vast")
    val videosVast: String?,
    @c_2("videos_vast_ios")
    val videosVastIos: String?
)
