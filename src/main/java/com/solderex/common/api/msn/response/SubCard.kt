/*
 * Describes one news card: title, abstract, link, images, provider and publish-time string.
 */
package com.solderex.common.api.msn.response

data class SubCard(
    val abstract: String?,
    private val id: String?,
    val cmsId: String?,
    val images: List<Image>?,
    val provider: Provider?,
    val publishedDateTime: String?,
    val title: String?,
    val url: String?
)
