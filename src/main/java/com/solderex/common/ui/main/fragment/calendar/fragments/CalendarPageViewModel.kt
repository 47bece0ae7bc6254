package com.solderex.common.ui.main.fragment.calendar.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.calendar2.Span
import app.calendar2.TimeUtils
import app.logging.Logger2 as Logger
import common.awaitResult
import events.CalendarSettingsChangedEvent as ReloadEvent
import events.DataChangedEvent
import events.DateRangeChangedEvent as PeriodChangedEvent
import events.RefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.ObservableViewModel
import java.util.concurrent.TimeUnit

/**
 * Shared state of the economic, earnings, splits and holidays pages of the calendar, the same
 * rules as IpoCalendarViewModel: the page loads its period ("ARG_PERIOD") on start when the data
 * is older than ten minutes or empty, and reloads on refresh, data, period and calendar-settings
 * events, which it hears only between start and stop.
 */
abstract class CalendarPageViewModel<T>(
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    private var updateJob: Job? = null
    private var lastUpdateTime: Long = 0

    /**
     * Throws when the fragment was created without the period argument.
     */
    var period: Span = requireNotNull(args.get<Span>("ARG_PERIOD"))
        private set

    val loadingLiveData = MutableLiveData<Boolean>()
    val itemsLiveData = MutableLiveData<List<T>>()

    /** Loads the page's entries for [period]; runs on the IO dispatcher and may throw. */
    protected abstract fun load(period: Span): List<T>

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        eventBus.register(this)
        if (TimeUtils.isPast(lastUpdateTime + TimeUnit.MINUTES.toMillis(10)) || isItemsEmpty) {
            update(isItemsEmpty)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventBus.unregister(this)
        // A load cut short here counts as stale, so the next start runs it again
        if (updateJob?.isActive == true) lastUpdateTime = 0
        updateJob?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        update(isItemsEmpty)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PeriodChangedEvent) {
        period = event.period
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadEvent) {
        update(true)
    }

    /** Goes through the event bus, so every calendar page reloads, this one included. */
    fun requestRefresh() {
        eventBus.post(RefreshEvent())
    }

    private val isItemsEmpty get() = itemsLiveData.value?.isEmpty() ?: true

    fun update(loading: Boolean) {
        // Only the latest request may write results, so a load for an old period cannot overwrite
        // a newer one.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            coroutineScope {
                loadingLiveData.value = loading

                val (items, error) = async(Dispatchers.IO) { load(period) }.awaitResult()

                // On failure the old list and lastUpdateTime are kept, so the next start retries.
                if (items != null) {
                    lastUpdateTime = System.currentTimeMillis()
                    itemsLiveData.value = items
                } else {
                    Logger.d(error)
                }

                loadingLiveData.value = false
            }
        }
    }
}
