/*
 * Lists the selectable calendar time ranges, each paired with a string resource for its display
 * name.
 */
package com.solderex.common.model.calendar

import com.solderex.common.R.string as StringRes

enum class CalendarRange(val nameRes: Int) {

    YESTERDAY(StringRes.calendar_range_yesterday),
    TODAY(StringRes.calendar_range_today),
    TOMORROW(StringRes.calendar_range_tomorrow),
    WEEK(StringRes.calendar_range_week)
}
