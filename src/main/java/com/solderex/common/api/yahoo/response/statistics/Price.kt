/*
 * Holds one price section of a statistics result as a data class of nullable values: some are
 * plain strings and numbers, others use the formatted wrapper types from the profile package. It
 * only carries data, with no logic or shared state. Every property is nullable and has no default,
 * so callers must check each one before use.
 */
package com.solderex.common.api.yahoo.response.statistics

import com.solderex.common.api.yahoo.response.profile.FormattedDouble
import com.solderex.common.api.yahoo.response.profile.FormattedLong

/**
 * Being a data class, equals, hashCode, toString and copy are generated from every constructor
 * property. A missing value is null, so code that reads it must treat null as absent rather than
 * as zero.
 */
data class Price(
    val averageDailyVolume10Day: FormattedLong?,
    val averageDailyVolume3Month: FormattedLong?,
    val currency: String?,
    val currencySymbol: String?,
    val exchange: String?,
    val exchangeDataDelayedBy: Long?,
    val exchangeName: String?,
    val fromCurrency: String?,
    val lastMarket: String?,
    val longName: String?,
    val marketCap: FormattedLong?,
    val marketState: String?,
    val maxAge: Long?,
    val postMarketChange: FormattedDouble?,
    val postMarketChangePercent: FormattedDouble?,
    val postMarketPrice: FormattedDouble?,
    val postMarketSource: String?,
    val postMarketTime: Long?,
    val preMarketSource: String?,
    val priceHint: FormattedLong?,
    val quoteSourceName: String?,
    val quoteType: String?,
    val regularMarketChange: FormattedDouble?,
    val regularMarketChangePercent: FormattedDouble?,
    val regularMarketDayHigh: FormattedDouble?,
    val regularMarketDayLow: FormattedDouble?,
    val regularMarketOpen: FormattedDouble?,
    val regularMarketPreviousClose: FormattedDouble?,
    val regularMarketPrice: FormattedDouble?,
    val regularMarketSource: String?,
    val regularMarketTime: Long?,
    val regularMarketVolume: FormattedLong?,
    val shortName: String?,
    val symbol: String?,
    val toCurrency: String?,
    val underlyingSymbol: String?
)
