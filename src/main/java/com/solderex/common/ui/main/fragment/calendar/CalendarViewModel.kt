/*
 * Keeps the calendar's selected week as a millisecond timestamp and the selected weekday as a Joda
 * index, where 1 is Monday and 7 is Sunday. Both start at today, at midnight. selectedRange turns
 * these two values into a one-day Span. Every day tap or week change posts that Span as a
 * DateRangeChangedEvent. The saved tab index is read and written directly through AppPreferences.
 */
package com.solderex.common.ui.main.fragment.calendar

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import events.DateRangeChangedEvent
import app.calendar2.Span
import org.joda.time.DateTime
import app.preferences.AppPreferences
import viewmodel.ObservableViewModel
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class CalendarViewModel @Inject constructor(
    private val prefs: AppPreferences,
    private val eventBus: EventBus
) : ObservableViewModel(),
    LifecycleObserver {

    val selectedDate = MutableLiveData<Long>()
    val selectedDayIndex = MutableLiveData<Int>()

    var startDayOfWeek: Int
        get() = prefs.calendarTab
        set(index) {
            prefs.calendarTab = index
        }

    /**
     * For example, on a Thursday, selectedDayIndex starts at 4 and selectedDate at that Thursday's
     * midnight.
     */
    init {
        val now = DateTime().withTimeAtStartOfDay()
        selectedDate.value = now.toDate().time
        selectedDayIndex.value = now.dayOfWeek
    }

    /**
     * Moves the stored date to the selected weekday of its week and adds 86,400,000 ms. For
     * example, index 3 gives Wednesday 00:00 to Thursday 00:00. requireNotNull throws if no
     * weekday is set, but init always sets one.
     */
    val selectedRange: Span
        get() {
            var date = DateTime(selectedDate.value).withTimeAtStartOfDay()
            date = date.withDayOfWeek(requireNotNull(selectedDayIndex.value))
            val start = date.millis
            val end = date.millis + TimeUnit.DAYS.toMillis(1)
            return Span(start, end)
        }

    fun selectDay(index: Int) {
        // Converts the strip's 0-based index, so a tap on the first button stores 1 (Monday).
        selectedDayIndex.value = index + 1
        eventBus.post(DateRangeChangedEvent(selectedRange))
    }

    fun nextWeek() {
        selectDate(selectedDate.value?.plus(TimeUnit.DAYS.toMillis(7)))
    }

    fun previousWeek() {
        selectDate(selectedDate.value?.minus(TimeUnit.DAYS.toMillis(7)))
    }

    private fun selectDate(time: Long?) {
        val selectedDate = DateTime(time)
        val currentDate = DateTime()
        this.selectedDate.value = time
        // Within the current week keep today's weekday selected, otherwise select Monday
        this.selectedDayIndex.value =
            if (selectedDate.weekyear == currentDate.weekyear && selectedDate.weekOfWeekyear == currentDate.weekOfWeekyear) currentDate.dayOfWeek else 1
        eventBus.post(DateRangeChangedEvent(selectedRange))
    }

}
