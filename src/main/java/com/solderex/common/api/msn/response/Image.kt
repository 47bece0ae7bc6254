/*
 * Describes one news image; only url and width are publicly readable.
 */
package com.solderex.common.api.msn.response

data class Image(
    private val attribution: String?,
    private val height: Int?,
    private val quality: Int?,
    private val source: String?,
    private val title: String?,
    val url: String?,
    val width: Int?
)
