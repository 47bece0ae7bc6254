/*
 * Maps one news story for Gson, which fills the properties by reflection; SerializedName on each
 * backing field binds snake_case keys such as published_at to camelCase properties.
 */
package com.solderex.common.api.yahoo.response.news

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the payload reads as null instead of failing.
 */
data class News(
    val author: String?,
    val content: String?,
    val entities: List<Entity>?,
    @field:SerializedName("ignore_main_image")
    val ignoreMainImage: Boolean?,
    @field:SerializedName("is_magazine")
    val isMagazine: Boolean?,
    val link: String?,
    @field:SerializedName("main_image")
    val mainImage: Image?,
    val offnet: Boolean?,
    @field:SerializedName("published_at")
    val publishedAt: Long?,
    val publisher: String?,
    @field:SerializedName("reference_id")
    val referenceId: String?,
    val summary: String?,
    val title: String?,
    val type: String?,
    val uuid: String?,
)
