package com.solderex.common.api.yahoo.response.news

import pa.c_2

/**
 * origLink and media carry colon-prefixed names through c_2, since Kotlin property names cannot
 * contain a colon.
 */
data class Item(
    val title: String?,
    val link: String?,
    @field:c_2("feedburner:origLink")
    val origLink: String?,
    val pubDate: String?,
    val description: String?,
    val thumbnail: Thumbnail?,
    val enclosure: Enclosure?,
    val image: String?,
    @field:c_2("media:content")
    val media: Media?
)
