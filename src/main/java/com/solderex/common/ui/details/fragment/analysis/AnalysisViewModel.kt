/*
 * Loads analysis data for one stock from the finance API and publishes it through the loading and
 * result fields. The model observes the screen lifecycle. On start it registers on the event bus
 * and fetches. On stop it unregisters. A RefreshEvent or DataChangedEvent arriving between those
 * points triggers another fetch, and refresh() reaches this model only by posting to the bus. Each
 * fetch replaces updateJob, so only the newest job is tracked.
 */
package com.solderex.common.ui.details.fragment.analysis

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.yahoo.FinanceApi
import com.solderex.common.api.yahoo.response.analysis.Result
import com.solderex.common.model.Stock
import common.awaitResult
import events.DataChangedEvent
import events.RefreshEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import livedata.ObservableCategory
import app.logging.Logger2 as Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.ObservableViewModel

class AnalysisViewModel @Inject constructor(
    private val yahooFinanceService: FinanceApi,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    private var updateJob: Job? = null
    /**
     * Read from saved state under "ARG_STOCK"; requireNotNull throws at construction if the
     * argument is absent.
     */
    val stock: Stock = requireNotNull(args.get<Stock>("ARG_STOCK"))

    val loading = ObservableCategory<Boolean>()
    val result = MutableLiveData<Result>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // The loading indicator is shown only on the first load; when a result already exists, the
        // reload runs silently.
        update(result.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    private fun update(showLoading: Boolean) {
        // Cancels any earlier job before launching, so updateJob always refers to the latest
        // update.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            supervisorScope {
                loading.value = showLoading
                // data is null when the request fails or the body lacks a result; error is then
                // logged.
                val (data, error) = fetchAnalysis().awaitResult()
                if (data != null) {
                    result.value = data
                } else {
                    // Уведомляем наблюдателей, даже если данных нет
                    if (result.value == null) {
                        result.value = null
                    }
                    Logger.d(error)
                }
                loading.value = false
            }
        }
    }

    private fun CoroutineScope.fetchAnalysis(): Deferred<Result?> {
        // execute() is a blocking call, so the request runs on Dispatchers.IO rather than the main
        // thread.
        return async(Dispatchers.IO) {
            val response = yahooFinanceService
                .analysis(stock.symbol)
                .execute()

            val body = response.body()
            // A null body or any missing level yields null, but an empty result list makes get(0)
            // throw inside the async block.
            return@async body?.quoteSummary?.result?.get(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    fun hasAnalysis(): Boolean {
        // True if any one of the three sections is present, and false while no result is loaded.
        return result.value?.run {
            earningsTrend != null || financialData != null || recommendationTrend != null
        } ?: false
    }

    fun refresh() {
        // Posting to the bus delivers the event to every registered RefreshEvent subscriber,
        // including this model's onEvent while it is started.
        eventBus.post(RefreshEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        // Показываем индикатор загрузки, только если анализ ещё не отображается
        update(!hasAnalysis())
    }
}
