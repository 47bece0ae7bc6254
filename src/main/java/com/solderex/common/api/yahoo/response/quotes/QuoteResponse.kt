/*
 * Wraps a nullable Response, the outer layer holding quote results and any error.
 */
package com.solderex.common.api.yahoo.response.quotes

data class QuoteResponse(val quoteResponse: Response?)
