/*
 * Maps one news item from ScreenData.news. Upper-case keys such as BODY and HEADLINE, and the
 * snake_case keys, are bound through @SerializedName; the other fields are bound by their Kotlin
 * name.
 */
package com.solderex.common.api.investing.response.news

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves absent keys null. The update time comes twice, as
 * the lastUpdated string and the lastUpdatedUts integer, and tickers nests a list of Ticker
 * objects.
 */
data class News(
    @SerializedName("BODY")
    val body: String?,
    val category: String?,
    @SerializedName("comments_cnt")
    val commentsCnt: String?,
    @SerializedName("HEADLINE")
    val headline: String?,
    val hash: String?,
    @SerializedName("is_partial")
    val isPartial: String?,
    val itemCategoryTags: String?,
    val itemType: String?,
    @SerializedName("last_updated") val lastUpdated: String?,
    @SerializedName("last_updated_uts") val lastUpdatedUts: Int?,
    @SerializedName("news_ID") val newsID: Int?,
    @SerializedName("news_link") val newsLink: String?,
    @SerializedName("third_party_url") val thirdPartyUrl: String?,
    @SerializedName("news_provider_name") val newsProviderName: String?,
    val providerId: String?,
    @SerializedName("related_image") val relatedImage: String?,
    @SerializedName("related_image_big") val relatedImageBig: String?,
    val tickers: List<Ticker>?,
    val type: String?,
    @SerializedName("vid_filename") val vidFilename: String?
)
