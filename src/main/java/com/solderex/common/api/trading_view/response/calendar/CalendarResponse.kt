/*
 * Wraps the calendar reply: a nullable list of parsed events and a private status string.
 */
package com.solderex.common.api.trading_view.response.calendar

import com.google.gson.annotations.SerializedName

data class CalendarResponse(
    @SerializedName("result") val result: List<Event>?,
    @SerializedName("status") private val status: String?
)
