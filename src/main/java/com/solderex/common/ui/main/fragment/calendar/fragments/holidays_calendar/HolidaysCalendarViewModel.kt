/*
 * Loads the market holidays of one calendar period for the holidays page, as the load override of
 * CalendarPageViewModel. A single holidays screen is fetched synchronously from InvestingApi, its
 * entries are flattened, kept only when they overlap the period, and sorted by start time.
 */
package com.solderex.common.ui.main.fragment.calendar.fragments.holidays_calendar

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import api.investing.InvestingApi
import app.calendar2.Span
import com.solderex.common.R
import com.solderex.common.api.investing.response.holidays.HolidayData
import com.solderex.common.ui.main.fragment.calendar.fragments.CalendarPageViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Market holidays overlapping the selected period, read from Investing's holidays screen, in
 * start order.
 */
@HiltViewModel
class HolidaysCalendarViewModel @Inject constructor(
    private val investingApi: InvestingApi,
    @ApplicationContext private val context: Context,
    eventBus: EventBus,
    args: SavedStateHandle
) : CalendarPageViewModel<HolidayData>(eventBus, args) {

    override fun load(period: Span): List<HolidayData> {
        // The screen and language ids come from integer resources. Execute blocks the calling
        // thread, and a non-success response gives a null body, which is read as no holidays.
        val response = investingApi.holidays(
            context.resources.getInteger(R.integer.investing_holidays_screen_id),
            context.resources.getInteger(R.integer.news_investing_lang_id)
        ).execute().body()
        // A null data list, screen_data or holiday_data adds no entries.
        val holidays = response?.data.orEmpty()
            .flatMap { it.screen_data?.holiday_data.orEmpty() }
        // Entries without a start never reach the sort, because overlaps drops them first.
        return holidays
            .filter { overlaps(it, period) }
            .sortedBy { it.holiday_start_timestamp }
    }

    /**
     * The timestamps are in seconds. A holiday without an end lasts its start day; one without a
     * start is left out.
     */
    private fun overlaps(holiday: HolidayData, period: Span): Boolean {
        val start = holiday.holiday_start_timestamp?.let { TimeUnit.SECONDS.toMillis(it) } ?: return false
        val end = holiday.holiday_end_timestamp?.let { TimeUnit.SECONDS.toMillis(it) }
            ?: (start + TimeUnit.DAYS.toMillis(1))
        // Both edges are strict, so a holiday that only touches the period is left out. For
        // example, a start of 1000 s with no end gives 1,000,000 to 87,400,000 ms, which is kept
        // for a period from 50,000,000 to 100,000,000.
        return start < period.second && end > period.first
    }
}
