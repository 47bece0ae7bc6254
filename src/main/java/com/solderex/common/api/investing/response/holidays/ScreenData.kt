/*
 * Wraps the nullable list of holiday rows belonging to one screen.
 */
package com.solderex.common.api.investing.response.holidays

data class ScreenData(
    val holiday_data: List<HolidayData>?
)
