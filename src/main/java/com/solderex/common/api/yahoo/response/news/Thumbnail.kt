/*
 * Holds only a thumbnail URL, which is null when absent.
 */
package com.solderex.common.api.yahoo.response.news

data class Thumbnail(
    val url: String?
)
