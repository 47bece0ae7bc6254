/*
 * Loads a stock's earnings history and analysis summary and publishes both together as one Data
 * value. On start it subscribes to the event bus and fetches again. A refresh event always shows
 * the loading state, while a data-changed event shows it only when no estimate or actual is loaded
 * yet. Each update cancels the one before it, runs the two fetches in parallel on the IO
 * dispatcher, and posts what each returned, logging any failure.
 */
package com.solderex.common.ui.details.fragment.earnings

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.solderex.common.api.yahoo.response.analysis.Result
import com.solderex.common.model.Stock
import com.solderex.common.model.calendar.Earnings

import api.yahoo.FinanceApi

import app.finance.StockRepository

import app.logging.Logger2 as Logger

import common.awaitResult

import livedata.ObservableCategory

import events.DataChangedEvent
import events.RefreshEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import viewmodel.ObservableViewModel

class EarningsViewModel @Inject constructor(
    private val yahooRepository: StockRepository,
    private val yahooFinanceService: FinanceApi,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    val stock: Stock
    /**
     * Kept so that a new update can cancel the one still running.
     */
    private var updateJob: Job? = null
    val loading = ObservableCategory<Boolean>()
    val data = MutableLiveData<Data>()

    data class Data(
        val earnings: List<Earnings>?,
        val analysis: Result?
    )

    init {
        // requireNotNull throws when "ARG_STOCK" is missing, so this view model cannot be built
        // without a stock.
        stock = requireNotNull(args.get<Stock>("ARG_STOCK"))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // Loading is shown only while data is still null; later starts fetch again without it.
        update(data.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    // Past earnings, preceded by the last of the upcoming ones.
    private fun groupEarnings(earnings: List<Earnings>): List<Earnings> {
        val relevant = earnings.filter {
            it.timestamp > System.currentTimeMillis()
        }
        val rest = earnings.filter {
            it.timestamp <= System.currentTimeMillis()
        }

        // Example: for input [A future, B future, C past], relevant is [A, B] and the result is
        // [B, C].
        val collector = rest.toMutableList()
        // When no earnings lie after now, only the past ones are returned.
        relevant.lastOrNull()?.let { collector.add(0, it) }
        return collector
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    fun hasEstimates(): Boolean {
        // False when no data has been set or the earnings list is null.
        return data.value?.earnings?.any { it.estimate != null || it.actual != null } ?: false
    }

    fun requestRefresh() {
        eventBus.post(RefreshEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        update(!hasEstimates())
    }

    fun update(refresh: Boolean) {
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            // supervisorScope stops one failing fetch from cancelling the other, so each result
            // carries its own exception.
            supervisorScope {
                loading.value = refresh
                val earningsAsync = async(Dispatchers.IO) {
                    groupEarnings(yahooRepository.getEarningsForSymbol(stock.symbol))
                }
                val analysisAsync = async(Dispatchers.IO) {
                    // An empty result list makes get(0) throw, and that failure ends up in
                    // analysisResult.
                    yahooFinanceService.analysis(stock.symbol).execute().body()?.quoteSummary?.result?.get(0)
                }

                val earningsResult = earningsAsync.awaitResult()
                val analysisResult = analysisAsync.awaitResult()

                // Both fields are set even if one fetch failed, so the other result still reaches
                // observers.
                data.setValue(
                    Data(
                        earnings = earningsResult.value,
                        analysis = analysisResult.value
                    )
                )

                earningsResult.exception?.let { Logger.trees.d(it) }
                analysisResult.exception?.let { Logger.trees.d(it) }
                // Loading is cleared only after the new data has been posted.
                loading.value = false
            }
        }
    }
}
