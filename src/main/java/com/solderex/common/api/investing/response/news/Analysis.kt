package com.solderex.common.api.investing.response.news

import pa.c_2

/**
 * Every property is nullable, so callers must handle any field being null. Counts and flags such
 * as commentsCnt, authorNumArticles and articleIsVideo are held as strings, not numbers.
 */
data class Analysis(
    @c_2("article_author")
    val articleAuthor: String?,
    @c_2("article_author_ID")
    val articleAuthorID: String?,
    @c_2("article_data")
    val articleData: String?,
    @c_2("article_href")
    val articleHref: String?,
    @c_2("article_ID")
    val articleID: Int?,
    @c_2("article_is_video")
    val articleIsVideo: String?,
    @c_2("article_masterid")
    val articleMasterid: Int?,
    @c_2("article_time")
    val articleTime: Int?,
    @c_2("article_title")
    val articleTitle: String?,
    @c_2("author_num_articles")
    val authorNumArticles: String?,
    @c_2("body_len")
    val bodyLen: Int?,
    @c_2("comments_cnt")
    val commentsCnt: String?,
    val hash: String?,
    @c_2("is_partial")
    val isPartial: String?,
    val itemCategoryTags: String?,
    val itemType: String?,
    @c_2("related_image")
    val relatedImage: String?
)
