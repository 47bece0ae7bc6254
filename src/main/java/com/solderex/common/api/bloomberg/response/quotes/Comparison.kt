/*
 * Wraps a nullable list of Quote entries under a single field.
 */
package com.solderex.common.api.bloomberg.response.quotes

data class Comparison(
    val fieldDataCollection: List<Quote>?
)
