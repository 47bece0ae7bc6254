/*
 * Groups news subCards; id and title stay private to it.
 */
package com.solderex.common.api.msn.response

data class Value(
    private val id: String?,
    val subCards: List<SubCard>?,
    private val title: String?
)
