package com.solderex.common.repository

import api.msn.MsnApi
import org.jsoup.Jsoup
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads MSN articles for the in-app news reader.
 */
@Singleton
class MsnRepository @Inject constructor(
    private val msnService: MsnApi
) {

    /**
     * The HTML of the article at url: the page's article element, or the whole body when it has
     * none. Null when the request fails or returns no page. Blocks the caller.
     */
    fun fetchBody(url: String): String? {
        val html = msnService.article(url).execute().body()?.use { it.string() } ?: return null
        val document = Jsoup.parse(html, url)
        return (document.selectFirst("article") ?: document.body())?.html()
    }
}
