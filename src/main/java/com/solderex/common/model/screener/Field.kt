package com.solderex.common.model.screener

import com.solderex.common.R.string as StringRes

/**
 * Screener fields. The constant names are the field ids the screener service takes and returns
 * (`sortField`, a screener's `fields`), so they must stay as they are; `default` is the app's own
 * "no field" choice and is never sent.
 */
enum class Field(val nameRes: Int) {
    default(StringRes.field_default),
    intradayprice(StringRes.price),
    intradaypricechange(StringRes.field_change),
    percentchange(StringRes.field_change_percent),
    dayvolume(StringRes.VOLUME),
    intradaymarketcap(StringRes.MARKET_CAP),
    fundnetassets(StringRes.TOTAL_ASSETS),
    returnonassets(StringRes.YTD_RETURN),
    forward_dividend_yield(StringRes.DIVIDEND_YIELD);

    companion object {
        /** Second name of [default], as some screens call it. */
        val default_: Field get() = default
    }
}
