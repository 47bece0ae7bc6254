/*
 * Maps one RSS feed item for Gson; SerializedName on the backing field binds the colon-named keys
 * feedburner:origLink and media:content to plain Kotlin properties.
 */
package com.solderex.common.api.yahoo.response.news

import com.google.gson.annotations.SerializedName

data class Item(
    val title: String?,
    val link: String?,
    @field:SerializedName("feedburner:origLink")
    val origLink: String?,
    val pubDate: String?,
    val description: String?,
    val thumbnail: Thumbnail?,
    val enclosure: Enclosure?,
    val image: String?,
    @field:SerializedName("media:content")
    val media: Media?
)
