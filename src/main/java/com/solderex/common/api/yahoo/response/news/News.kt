package com.solderex.common.api.yahoo.response.news

import pa.c_2

/**
 * Snake-case source names go through c_2 because the properties use camelCase; every field is
 * nullable, so publishedAt may be absent.
 */
data class News(
    val author: String?,
    val content: String?,
    val entities: List<Entity>?,
    @field:c_2("ignore_main_image")
    val ignoreMainImage: Boolean?,
    @field:c_2("is_magazine")
    val isMagazine: Boolean?,
    val link: String?,
    @field:c_2("main_image")
    val mainImage: Image?,
    val offnet: Boolean?,
    @field:c_2("published_at")
    val publishedAt: Long?,
    val publisher: String?,
    @field:c_2("reference_id")
    val referenceId: String?,
    val summary: String?,
    val title: String?,
    val type: String?,
    val uuid: String?,
)
