/*
 * Maps a Long key to each Dividend, and the map itself is nullable.
 */
package com.solderex.common.api.yahoo.response.events

data class Events(
    var dividends: Map<Long, Dividend>?
)
