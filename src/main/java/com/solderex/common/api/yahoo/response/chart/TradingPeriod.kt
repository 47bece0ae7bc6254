/*
 * Groups the pre, regular and post trading sessions, and any of the three may be null.
 */
package com.solderex.common.api.yahoo.response.chart

data class TradingPeriod(
    var pre: Pre?,
    var regular: Regular?,
    var post: Post?
)
