package com.solderex.common.model.calendar

import app.res.StringRes

enum class CalendarRange(val nameRes: Int) {

    YESTERDAY(StringRes.calendar_range_yesterday),
    TODAY(StringRes.calendar_range_today),
    TOMORROW(StringRes.calendar_range_tomorrow),
    WEEK(StringRes.calendar_range_week)
}
