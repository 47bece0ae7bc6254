/*
 * Top level of the RSS reply, read as rss, then channel.
 */
package com.solderex.common.api.yahoo.response.news

data class RssNewsResponse(
    val rss: Rss?
)
