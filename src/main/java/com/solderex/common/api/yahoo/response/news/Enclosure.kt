package com.solderex.common.api.yahoo.response.news

/**
 * An RSS <enclosure>: the attached file's url, MIME type and length in bytes.
 */
data class Enclosure(
    val url: String?,
    val type: String?,
    val length: String?
)
