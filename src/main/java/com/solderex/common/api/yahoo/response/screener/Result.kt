/*
 * Describes one screener result with identifying text, paging numbers start, count and total, and
 * a nullable Quote list.
 */
package com.solderex.common.api.yahoo.response.screener

import com.solderex.common.model.Quote

data class Result(
    val id: String?,
    val title: String?,
    val description: String?,
    val canonicalName: String?,
    val start: Int?,
    val count: Int?,
    val total: Int?,
    val quotes: List<Quote>?,
    val predefinedScr: Boolean?,
    val versionId: Int?
)
