/*
 * Holds one set of key statistics for a security as an immutable value. Each figure has its own
 * nullable slot: most are FormattedDouble or FormattedLong, a few are plain String values, and
 * maxAge is a bare Long. Every property is private and the class declares no members besides
 * toString, so code outside the class cannot read a single figure through a property getter. The
 * custom toString lists each property in constructor order, and string templates render an absent
 * value as the text null.
 */
package com.solderex.common.api.yahoo.response.statistics

import com.solderex.common.api.yahoo.response.profile.FormattedDouble
import com.solderex.common.api.yahoo.response.profile.FormattedLong

/**
 * Because this is a data class, the generated equals, hashCode and copy cover all constructor
 * properties, private ones included, so two instances are equal only when every figure matches,
 * nulls included. A Kotlin identifier cannot begin with a digit, so the first property is written
 * with a leading underscore. The toString override does not pick up new fields, so adding,
 * renaming or removing a property here also means editing that string by hand.
 */
data class DefaultKeyStatistics(
    private val _52WeekChange: FormattedDouble?,
    private val SandP52WeekChange: FormattedDouble?,
    private val beta: FormattedDouble?,
    private val bookValue: FormattedDouble?,
    private val category: String?,
    private val dateShortInterest: FormattedLong?,
    private val earningsQuarterlyGrowth: FormattedDouble?,
    private val enterpriseToEbitda: FormattedDouble?,
    private val enterpriseToRevenue: FormattedDouble?,
    private val enterpriseValue: FormattedLong?,
    private val floatShares: FormattedLong?,
    private val forwardEps: FormattedDouble?,
    private val forwardPE: FormattedDouble?,
    private val fundFamily: String?,
    private val heldPercentInsiders: FormattedDouble?,
    private val heldPercentInstitutions: FormattedDouble?,
    private val lastDividendDate: FormattedLong?,
    private val lastDividendValue: FormattedDouble?,
    private val lastFiscalYearEnd: FormattedLong?,
    private val lastSplitDate: FormattedLong?,
    private val lastSplitFactor: String?,
    private val legalType: String?,
    private val maxAge: Long?,
    private val mostRecentQuarter: FormattedLong?,
    private val netIncomeToCommon: FormattedLong?,
    private val nextFiscalYearEnd: FormattedLong?,
    private val pegRatio: FormattedDouble?,
    private val priceHint: FormattedLong?,
    private val priceToBook: FormattedDouble?,
    private val profitMargins: FormattedDouble?,
    private val sharesOutstanding: FormattedLong?,
    private val sharesPercentSharesOut: FormattedDouble?,
    private val sharesShort: FormattedLong?,
    private val sharesShortPreviousMonthDate: FormattedLong?,
    private val sharesShortPriorMonth: FormattedLong?,
    private val shortPercentOfFloat: FormattedDouble?,
    private val shortRatio: FormattedDouble?,
    private val trailingEps: FormattedDouble?
) {
    // Labels the first property without its leading underscore
    override fun toString(): String =
        "DefaultKeyStatistics(52WeekChange=$_52WeekChange, SandP52WeekChange=$SandP52WeekChange" +
            ", beta=$beta, bookValue=$bookValue, category=$category, dateShortInterest=" +
            "$dateShortInterest, earningsQuarterlyGrowth=$earningsQuarterlyGrowth, enterpriseToEbitda=" +
            "$enterpriseToEbitda, enterpriseToRevenue=$enterpriseToRevenue, enterpriseValue=" +
            "$enterpriseValue, floatShares=$floatShares, forwardEps=$forwardEps, forwardPE=" +
            "$forwardPE, fundFamily=$fundFamily, heldPercentInsiders=$heldPercentInsiders" +
            ", heldPercentInstitutions=$heldPercentInstitutions, lastDividendDate=$lastDividendDate" +
            ", lastDividendValue=$lastDividendValue, lastFiscalYearEnd=$lastFiscalYearEnd" +
            ", lastSplitDate=$lastSplitDate, lastSplitFactor=$lastSplitFactor, legalType=" +
            "$legalType, maxAge=$maxAge, mostRecentQuarter=$mostRecentQuarter, netIncomeToCommon=" +
            "$netIncomeToCommon, nextFiscalYearEnd=$nextFiscalYearEnd, pegRatio=$pegRatio" +
            ", priceHint=$priceHint, priceToBook=$priceToBook, profitMargins=$profitMargins" +
            ", sharesOutstanding=$sharesOutstanding, sharesPercentSharesOut=$sharesPercentSharesOut" +
            ", sharesShort=$sharesShort, sharesShortPreviousMonthDate=$sharesShortPreviousMonthDate" +
            ", sharesShortPriorMonth=$sharesShortPriorMonth, shortPercentOfFloat=$shortPercentOfFloat" +
            ", shortRatio=$shortRatio, trailingEps=$trailingEps)"
}
