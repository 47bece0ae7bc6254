package com.solderex.common.api.investing.response.news

import pa.c_2

/**
 * All fields are nullable. lastUpdated is a string while lastUpdatedUts is an Int, so the update
 * time can come in either form. commentsCnt stays a string.
 */
data class News(
    @c_2("BODY")
    val body: String?,
    val category: String?,
    @c_2("comments_cnt")
    val commentsCnt: String?,
    @c_2("HEADLINE")
    val headline: String?,
    val hash: String?,
    @c_2("is_partial")
    val isPartial: String?,
    val itemCategoryTags: String?,
    val itemType: String?,
    @c_2("last_updated") val lastUpdated: String?,
    @c_2("last_updated_uts") val lastUpdatedUts: Int?,
    @c_2("news_ID") val newsID: Int?,
    @c_2("news_link") val newsLink: String?,
    @c_2("third_party_url") val thirdPartyUrl: String?,
    @c_2("news_provider_name") val newsProviderName: String?,
    val providerId: String?,
    @c_2("related_image") val relatedImage: String?,
    @c_2("related_image_big") val relatedImageBig: String?,
    val tickers: List<Ticker>?,
    val type: String?,
    @c_2("vid_filename") val vidFilename: String?
)
