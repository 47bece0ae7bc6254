/*
 * HoldingsSortType lists the sort orders for holdings, each with a string resource id for its
 * label. sort returns a new list of stocks ordered by one field of their gains. Ascending orders
 * place stocks whose key is null, either from missing gains or a missing field, after all the
 * others.
 */
package com.solderex.common.model

import com.solderex.common.R.string as StringRes

enum class HoldingsSortType(val nameRes: Int) {
    NONE(StringRes.sort_type_holdings_none),
    MARKET_VALUE_ASC(StringRes.sort_type_market_value_asc),
    MARKET_VALUE_DESC(StringRes.sort_type_market_value_desc),
    COUNT_ASC(StringRes.sort_type_count_asc),
    COUNT_DESC(StringRes.sort_type_count_desc),
    DAYS_GAIN_ASC(StringRes.sort_type_one_day_gain_asc),
    DAYS_GAIN_DESC(StringRes.sort_type_one_day_gain_desc),
    TOTAL_GAIN_ASC(StringRes.sort_type_total_gain_asc),
    TOTAL_GAIN_DESC(StringRes.sort_type_total_gain_desc),
    REALIZED_GAIN_ASC(StringRes.sort_type_realized_gain_asc),
    REALIZED_GAIN_DESC(StringRes.sort_type_realized_gain_desc);

    // Descending orders reverse the ascending result, nulls included.
    fun sort(stocks: List<Stock>): List<Stock> = when (this) {
        // NONE does not keep the input order; it sorts the same way as MARKET_VALUE_DESC.
        NONE -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.marketValue }).reversed()
        MARKET_VALUE_ASC -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.marketValue })
        // For market values 5, null and 2, the ascending sort gives 2, 5, null, and reversing it
        // gives null, 5, 2. sortedWith is stable, so after reversing, stocks with equal keys come
        // out in the opposite of their input order.
        MARKET_VALUE_DESC -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.marketValue }).reversed()
        COUNT_ASC -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.count })
        COUNT_DESC -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.count }).reversed()
        DAYS_GAIN_ASC -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.daysGain })
        DAYS_GAIN_DESC -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.daysGain }).reversed()
        TOTAL_GAIN_ASC -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.totalGain })
        TOTAL_GAIN_DESC -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.totalGain }).reversed()
        // The key is null when either gains or realizedGain is null, and both cases sort last
        // here.
        REALIZED_GAIN_ASC -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.realizedGain?.gain })
        REALIZED_GAIN_DESC -> stocks.sortedWith(compareBy(nullsLast()) { it.gains?.realizedGain?.gain }).reversed()
    }

}
