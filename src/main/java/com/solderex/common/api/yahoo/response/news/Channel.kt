package com.solderex.common.api.yahoo.response.news

import com.google.gson.annotations.SerializedName

/**
 * An RSS channel; its <item> elements arrive as the "item" list. Any field may be absent.
 */
data class Channel(
    val title: String?,
    val link: String?,
    val description: String?,
    @field:SerializedName("item")
    val items: List<Item?>?
)
