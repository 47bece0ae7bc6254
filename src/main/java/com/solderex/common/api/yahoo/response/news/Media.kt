package com.solderex.common.api.yahoo.response.news

/**
 * A <media:content> element: the media file's url and kind ("image", ...).
 */
data class Media(
    val url: String?,
    val medium: String?,
    val type: String?
)
