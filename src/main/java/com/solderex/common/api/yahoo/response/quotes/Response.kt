/*
 * Pairs a nullable list of shared Quote models with an untyped error value.
 */
package com.solderex.common.api.yahoo.response.quotes

import com.solderex.common.model.Quote

data class Response(val result: List<Quote>?, val error: Any?)
