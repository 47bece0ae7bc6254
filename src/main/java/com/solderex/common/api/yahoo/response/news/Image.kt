package com.solderex.common.api.yahoo.response.news

import com.google.gson.annotations.SerializedName

/**
 * A Yahoo news item's main image: the original and its resized copies.
 */
data class Image(
    @field:SerializedName("original_url")
    val originalUrl: String?,
    @field:SerializedName("original_width")
    val originalWidth: Int?,
    @field:SerializedName("original_height")
    val originalHeight: Int?,
    val resolutions: List<Resolution>?
) {
    data class Resolution(
        val url: String?,
        val width: Int?,
        val height: Int?,
        val tag: String?
    )
}
