/*
 * Defines the orderings a stock list can be shown in, each paired with a string resource for its
 * label, and applies the chosen ordering to a list. The sort method returns a new sorted list and
 * leaves the input untouched. Every case except NONE compares one nullable field of the stock,
 * taken from its quote or its gains, and places nulls before any value in the ascending order.
 */
package com.solderex.common.model

import com.solderex.common.R

/**
 * nameRes is an Android string resource id used as the label for the option.
 */
enum class StockSortType(val nameRes: Int) {
    /**
     * NONE uses the sort_position label and orders by each stock's stored sortOrder rather than by
     * any market field.
     */
    NONE(R.string.sort_position),
    NAME_ASC(R.string.sort_name_asc),
    NAME_DESC(R.string.sort_name_desc),
    SYMBOL_ASC(R.string.sort_symbol_asc),
    SYMBOL_DESC(R.string.sort_symbol_desc),
    PRICE_ASC(R.string.sort_price_asc),
    PRICE_DESC(R.string.sort_price_desc),
    CHANGE_ASC(R.string.sort_change_asc),
    CHANGE_DESC(R.string.sort_change_desc),
    CHANGE_PERCENT_ASC(R.string.sort_change_percent_asc),
    CHANGE_PERCENT_DESC(R.string.sort_change_percent_desc),
    VOLUME_ASC(R.string.sort_volume_asc),
    VOLUME_DESC(R.string.sort_volume_desc),
    CAP_ASC(R.string.sort_cap_asc),
    CAP_DESC(R.string.sort_cap_desc),
    MARKET_VALUE_ASC(R.string.sort_market_value_asc),
    MARKET_VALUE_DESC(R.string.sort_market_value_desc),
    COUNT_ASC(R.string.sort_count_asc),
    COUNT_DESC(R.string.sort_count_desc),
    DAYS_GAIN_ASC(R.string.sort_gains_asc),
    DAYS_GAIN_DESC(R.string.sort_gains_desc),
    TOTAL_GAIN_ASC(R.string.sort_total_gain_asc),
    TOTAL_GAIN_DESC(R.string.sort_total_gain_desc),
    REALIZED_GAIN_ASC(R.string.sort_realized_gain_asc),
    REALIZED_GAIN_DESC(R.string.sort_realized_gain_desc);

    /**
     * All keyed cases use a stable sort, so stocks with equal keys keep their input order in
     * ascending results.
     */
    fun sort(stocks: List<Stock>): List<Stock> {
        return when (this) {
            // The highest sortOrder comes first; for example, orders 1, 3, 2 come out as 3, 2, 1.
            NONE -> stocks.sortedByDescending { it.sortOrder }
            NAME_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.displayName })
            // Descending cases reverse the ascending result, so nulls move to the end and ties
            // appear in reverse input order. For example, prices null, 5, 2 sort ascending to
            // null, 2, 5 and descending to 5, 2, null.
            NAME_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.displayName })
                .reversed()
            SYMBOL_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.displaySymbol })
            SYMBOL_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.displaySymbol })
                .reversed()
            // A stock with no quote yields null here, so it sorts together with stocks whose price
            // is null.
            PRICE_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.quote?.regularMarketPrice })
            PRICE_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.quote?.regularMarketPrice })
                .reversed()
            CHANGE_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.quote?.regularMarketChange })
            CHANGE_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.quote?.regularMarketChange })
                .reversed()
            CHANGE_PERCENT_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.quote?.regularMarketChangePercent })
            CHANGE_PERCENT_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.quote?.regularMarketChangePercent })
                .reversed()
            VOLUME_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.quote?.regularMarketVolume })
            VOLUME_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.quote?.regularMarketVolume })
                .reversed()
            CAP_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.quote?.marketCap })
            CAP_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.quote?.marketCap })
                .reversed()
            // Gains-based keys are null when the stock has no gains, which puts such stocks first
            // in ascending order and last in descending order.
            MARKET_VALUE_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.gains?.marketValue })
            MARKET_VALUE_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.gains?.marketValue })
                .reversed()
            COUNT_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.gains?.count })
            COUNT_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.gains?.count })
                .reversed()
            DAYS_GAIN_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.gains?.daysGain })
            DAYS_GAIN_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.gains?.daysGain })
                .reversed()
            TOTAL_GAIN_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.gains?.totalGain })
            TOTAL_GAIN_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.gains?.totalGain })
                .reversed()
            // The key is null when either gains or realizedGain is absent.
            REALIZED_GAIN_ASC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.gains?.realizedGain?.gain })
            REALIZED_GAIN_DESC -> stocks.sortedWith(compareBy(nullsFirst(naturalOrder())) { it.gains?.realizedGain?.gain })
                .reversed()
        }
    }
}
