package com.solderex.common.api.yahoo.response.events

/**
 * One chart result of the events request; only its events are read, and they may be missing.
 */
data class Result(
    var events: Events?
)
