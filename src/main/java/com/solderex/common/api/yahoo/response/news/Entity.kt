/*
 * Holds one entity tagged on a news story, with every field nullable.
 */
package com.solderex.common.api.yahoo.response.news

data class Entity(
    val label: String?,
    val score: Int?,
    val term: String?
)
