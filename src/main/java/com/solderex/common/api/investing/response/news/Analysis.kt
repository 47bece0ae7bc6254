/*
 * Holds one analysis article from a news response, reached through ScreenData.analyses. Each
 * property reads the JSON key named in its @SerializedName, or its own Kotlin name where none is
 * given.
 */
package com.solderex.common.api.investing.response.news

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable because Gson sets fields reflectively and leaves any key missing
 * from the payload as null. Counts such as authorNumArticles and commentsCnt are read as strings,
 * while the IDs, articleTime and bodyLen are integers.
 */
data class Analysis(
    @SerializedName("article_author")
    val articleAuthor: String?,
    @SerializedName("article_author_ID")
    val articleAuthorID: String?,
    @SerializedName("article_data")
    val articleData: String?,
    @SerializedName("article_href")
    val articleHref: String?,
    @SerializedName("article_ID")
    val articleID: Int?,
    @SerializedName("article_is_video")
    val articleIsVideo: String?,
    @SerializedName("article_masterid")
    val articleMasterid: Int?,
    @SerializedName("article_time")
    val articleTime: Int?,
    @SerializedName("article_title")
    val articleTitle: String?,
    @SerializedName("author_num_articles")
    val authorNumArticles: String?,
    @SerializedName("body_len")
    val bodyLen: Int?,
    @SerializedName("comments_cnt")
    val commentsCnt: String?,
    val hash: String?,
    @SerializedName("is_partial")
    val isPartial: String?,
    val itemCategoryTags: String?,
    val itemType: String?,
    @SerializedName("related_image")
    val relatedImage: String?
)
