/*
 * Top-level news result wrapping a nullable list of Value entries.
 */
package com.solderex.common.api.msn.response

data class NewsResponse(
    val value: List<Value>?
)
