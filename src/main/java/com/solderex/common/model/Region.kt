/*
 * Names the market regions, each tied to a top-symbols array resource and a display-name string
 * resource, and returns the top stocks held by the app's repository.
 */
package com.solderex.common.model

import app.di2.AppGlobals
import com.solderex.common.R.string as StringRes
import com.solderex.common.R.array as TopSymbolsRes

enum class Region(
    private val topSymbolsRes: Int,
    val nameRes: Int,
) {
    US(TopSymbolsRes.US, StringRes.REGION_US),
    EU(TopSymbolsRes.EU, StringRes.REGION_EU),
    ASIA(TopSymbolsRes.ASIA, StringRes.REGION_ASIA),
    HK(0, 0);

    /**
     * Resolved on every access from the repository holder's current value, then cast to
     * Array<Stock>.
     */
    val stocks: Array<Stock>
        get() = when (this) {
            US -> AppGlobals.component.repository.usTopStocks
            EU -> AppGlobals.component.repository.euTopStocks
            ASIA -> AppGlobals.component.repository.asiaTopStocks
            HK -> AppGlobals.component.repository.usTopStocks
        }.value as Array<Stock>
}
