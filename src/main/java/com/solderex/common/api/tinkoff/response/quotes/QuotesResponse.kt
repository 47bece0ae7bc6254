/*
 * Wraps a quote payload holding one Symbol; every level is nullable, so reaching logoName takes
 * three null checks.
 */
package com.solderex.common.api.tinkoff.response.quotes

data class QuotesResponse(
    val payload: Payload?
) {
    data class Payload(
        val symbol: Symbol?
    ) {
        data class Symbol(
            private val countryOfRiskBriefName: String?,
            private val exchange: String?,
            private val exchangeLogoUrl: String?,
            private val exchangeShowName: String?,
            val logoName: String?,
            private val showName: String?,
            private val ticker: String?
        )
    }
}
