/*
 * Maps integer importance levels to enum entries that carry display names. getByValue scans the
 * entries and returns LOW for null or unmatched input; for example, 1 gives HIGH and 5 gives LOW.
 */
package com.solderex.common.model.calendar

import com.solderex.common.R.string as StringRes

enum class CalendarImportance(val value: Int, val nameRes: Int) {

    LOW(-1, StringRes.calendar_importance_low),
    MEDIUM(0, StringRes.calendar_importance_medium),
    HIGH(1, StringRes.calendar_importance_high);

    companion object {

        fun getByValue(integer: Int?): CalendarImportance {
            for (importance in CalendarImportance.values()) {
                if (integer == importance.value) return importance
            }
            return LOW
        }
    }
}
