/*
 * Holds one record of quote, trading-range, volume, valuation and dividend figures as an immutable
 * value. Every property is nullable, so any figure that is absent stays null. Code that reads it
 * must handle null for each field.
 */
package com.solderex.common.api.yahoo.response.statistics

import com.solderex.common.api.yahoo.response.profile.FormattedDouble
import com.solderex.common.api.yahoo.response.profile.FormattedLong

/**
 * As a data class, its equality, hashCode, toString, copy and component functions cover all
 * properties. No property has a default, so a direct constructor call must pass every argument,
 * even when it is null. Decimal figures use FormattedDouble. Whole-number figures, such as sizes,
 * volumes, marketCap, priceHint and exDividendDate, use FormattedLong. maxAge is a bare Long and
 * tradeable is a Boolean.
 */
data class SummaryDetail(
    val algorithm: String?,
    val ask: FormattedDouble?,
    val askSize: FormattedLong?,
    val averageDailyVolume10Day: FormattedLong?,
    val averageVolume: FormattedLong?,
    val averageVolume10days: FormattedLong?,
    val beta: FormattedDouble?,
    val bid: FormattedDouble?,
    val bidSize: FormattedLong?,
    val currency: String?,
    val dayHigh: FormattedDouble?,
    val dayLow: FormattedDouble?,
    val dividendRate: FormattedDouble?,
    val dividendYield: FormattedDouble?,
    val exDividendDate: FormattedLong?,
    val fiftyDayAverage: FormattedDouble?,
    val fiftyTwoWeekHigh: FormattedDouble?,
    val fiftyTwoWeekLow: FormattedDouble?,
    val fiveYearAvgDividendYield: FormattedDouble?,
    val forwardPE: FormattedDouble?,
    val fromCurrency: String?,
    val lastMarket: String?,
    val marketCap: FormattedLong?,
    val maxAge: Long?,
    val open: FormattedDouble?,
    val payoutRatio: FormattedDouble?,
    val previousClose: FormattedDouble?,
    val priceHint: FormattedLong?,
    val priceToSalesTrailing12Months: FormattedDouble?,
    val regularMarketDayHigh: FormattedDouble?,
    val regularMarketDayLow: FormattedDouble?,
    val regularMarketOpen: FormattedDouble?,
    val regularMarketPreviousClose: FormattedDouble?,
    val regularMarketVolume: FormattedLong?,
    val toCurrency: String?,
    val tradeable: Boolean?,
    val trailingAnnualDividendRate: FormattedDouble?,
    val trailingAnnualDividendYield: FormattedDouble?,
    val trailingPE: FormattedDouble?,
    val twoHundredDayAverage: FormattedDouble?,
    val volume: FormattedLong?
)
