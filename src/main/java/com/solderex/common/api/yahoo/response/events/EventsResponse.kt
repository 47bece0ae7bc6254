/*
 * Top-level events response, whose chart payload is nullable.
 */
package com.solderex.common.api.yahoo.response.events

data class EventsResponse(
    var chart: Chart?
)
