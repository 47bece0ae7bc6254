/*
 * Wraps the list of news stories; result may be null.
 */
package com.solderex.common.api.yahoo.response.news

data class Items(
    val result: List<News>?
)
