/*
 * Loads the IPOs for a date range from a stock repository and publishes them, with a loading flag,
 * as LiveData. It follows its host's lifecycle: it subscribes to the event bus on start and
 * unsubscribes on stop. Refresh, data-change, period-change and settings-change events all end in
 * update. Each update cancels the previous load, so only the newest one writes results. The time
 * of the last successful load decides whether a restart must reload.
 */
package com.solderex.common.ui.main.fragment.calendar.fragments.ipo_calendar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import events.DateRangeChangedEvent as PeriodChangedEvent
import events.CalendarSettingsChangedEvent as ReloadEvent
import com.solderex.common.model.calendar.Ipo
import common.awaitResult
import events.DataChangedEvent
import events.RefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.logging.Logger2 as Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.finance.StockRepository
import app.calendar2.Span as DateRange
import app.calendar2.TimeUtils
import viewmodel.ObservableViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class IpoCalendarViewModel @Inject constructor(
    private val yahooRepository: StockRepository,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * The load in progress, kept so the next update or a stop can cancel it.
     */
    private var updateJob: Job? = null
    /**
     * Zero marks the data as stale, which forces a reload on the next start.
     */
    private var lastUpdateTime: Long = 0

    /**
     * A missing period argument makes construction throw.
     */
    var period: DateRange = requireNotNull(args.get<DateRange>("ARG_PERIOD"))
        private set

    val loadingLiveData = MutableLiveData<Boolean>()
    val itemsLiveData = MutableLiveData<List<Ipo>>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // Reload when the data is older than ten minutes or nothing has been loaded yet
        if (TimeUtils.isPast(lastUpdateTime + TimeUnit.MINUTES.toMillis(10)) || isItemsEmpty) {
            // The spinner shows only when the list is empty, so with loaded data, for example
            // loaded eleven minutes ago, the reload runs silently.
            update(isItemsEmpty)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        // A load cut short here counts as stale, so the next start runs it again
        if (updateJob?.isActive == true) lastUpdateTime = 0
        updateJob?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // A user refresh always shows the spinner.
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        // A data change shows the spinner only if nothing is on screen.
        update(isItemsEmpty)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PeriodChangedEvent) {
        // The period is replaced before update, so the new load uses it.
        period = event.period
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadEvent) {
        update(true)
    }

    fun requestRefresh() {
        // This works only while the view model is registered, between start and stop.
        eventBus.post(RefreshEvent())
    }

    /**
     * A list that has never been loaded (null) counts as empty.
     */
    private val isItemsEmpty get() = itemsLiveData.value?.isEmpty() ?: true

    fun update(loading: Boolean) {
        var isLoading = loading
        // Cancelling first keeps an older, slower load from overwriting a newer result.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            coroutineScope {
                loadingLiveData.value = isLoading

                val (items, error) = async(Dispatchers.IO) { yahooRepository.getIpos(period) }.awaitResult()

                if (items != null) {
                    // The timestamp moves only on success, so after a failure the data stays stale
                    // and the next start retries.
                    lastUpdateTime = System.currentTimeMillis()
                    itemsLiveData.value = items
                } else {
                    // On failure the items already shown are kept.
                    Logger.d(error)
                }

                // The spinner is cleared whether the load succeeded or failed.
                loadingLiveData.value = false
                isLoading = false
            }
        }
    }
}
