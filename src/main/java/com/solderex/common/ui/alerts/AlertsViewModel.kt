/*
 * Holds the alert list for a screen, rebuilt from the alert DAO by applyFilters, which narrows it
 * by the chosen stock symbol and by active state and then posts it to alerts. A forever observer
 * on alerts passes each posted list to updateStocks, which starts a background quote reload when
 * some alert lacks a quote. Lifecycle start and stop register and unregister the event bus
 * subscription, and stop also cancels the reload. UpdateEvent, stock selection, filter changes,
 * refresh and deletes all re-run applyFilters.
 */
package com.solderex.common.ui.alerts

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.finance.StockRepository
import app.logging.Logger2
import common.awaitResult
import com.solderex.common.model.Alert
import com.solderex.common.model.Stock
import kc.UpdateEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.solderex.common.alert.AlertManager
import repository.DaoProvider
import viewmodel.ObservableViewModel
import java.util.concurrent.TimeUnit

class AlertsViewModel @Inject constructor(
    private val yahoo: StockRepository,
    private val room: DaoProvider,
    private val alertManager: AlertManager,
    private val eventBus: EventBus
) : ObservableViewModel(), LifecycleObserver {

    /**
     * The one running quote reload; starting a new one cancels the old, and onStop cancels it too.
     */
    private var updateJob: Job? = null

    val alerts = MutableLiveData<List<Alert>>()
    /**
     * Kept as a field so onCleared removes the same instance that init registers with
     * observeForever, which has no lifecycle to detach it.
     */
    private val alertsObserver = Observer<List<Alert>> { onAlertsChanged(it) }

    enum class AlertFilter { ALL, ACTIVE, NOT_ACTIVE }

    /**
     * Setting null drops the symbol filter; every assignment re-reads the DAO through
     * applyFilters.
     */
    var selectedStock: Stock? = null
        set(value) {
            field = value
            applyFilters()
        }

    private var filter = AlertFilter.ALL

    fun onIdle() {}

    init {
        alerts.observeForever(alertsObserver)
    }

    // Reloads quotes every two seconds while some alert has no quote, stopping after the first successful load.
    private fun updateStocks() {
        // Returns early when the list is null or empty, or when every alert already has a quote.
        if (alerts.value?.find { it.stock.quote == null } == null) return
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            supervisorScope {
                var iterations: Int = 0
                // The counter only bounds the loop; it ends through cancel() after a non-null
                // result or through cancellation of updateJob.
                while (iterations++ < Int.MAX_VALUE) {
                    // Stocks are read from the current alerts on each pass, so a list posted in
                    // the meantime is used on the next try.
                    val deferred = async(Dispatchers.Default) {
                        val stocks = alerts.value?.map { it.stock }?.toTypedArray() ?: emptyArray()
                        yahoo.getStocksFiltered(stocks, true)
                    }
                    val result = deferred.awaitResult()
                    // applyFilters posts a new list, whose observer calls updateStocks again; that
                    // call returns early once no alert lacks a quote.
                    if (result.value != null) {
                        applyFilters()
                        // Cancels the supervisorScope, so the delay below throws and the loop
                        // ends.
                        cancel()
                    } else {
                        Logger2.d(result.failure)
                    }
                    delay(TimeUnit.SECONDS.toMillis(2))
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        applyFilters()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        updateJob?.cancel()
    }

    private fun onAlertsChanged(list: List<Alert>) {
        updateStocks()
    }

    override fun onCleared() {
        alerts.removeObserver(alertsObserver)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateEvent) {
        applyFilters()
    }

    /**
     * Every toggle clears the crossed flag, then starts or stops the alert manager depending on
     * whether any active alert remains in the DAO.
     */
    fun updateAlertState(alert: Alert, active: Boolean) {
        alert.isActiveState = active
        alert.thresholdCrossedState = false
        room.alertDao.update(alert)
        if (room.alertDao.getActive().isNotEmpty()) alertManager.start()
        else alertManager.stop()
    }

    /**
     * Re-queried on each read; distinctBy keeps the first stock per symbol in getAll order.
     */
    val distinctStocks: List<Stock> @JvmName("distinctStocks") get() = getDistinctStocks()

    fun getDistinctStocks(): List<Stock> {
        return room.alertDao.getAll()
            .map { it.stock }
            .distinctBy { it.symbol }
    }

    fun refresh() {
        applyFilters()
    }

    fun deleteAlert(alert: Alert) {
        room.alertDao.delete(alert.id)
        applyFilters()
        // This path only stops the manager; deleting never starts it.
        if (room.alertDao.getActive().isEmpty()) alertManager.stop()
    }

    fun applyFilters() {
        // The symbol filter runs first, then the state filter: with ACTIVE and stock X selected,
        // both an inactive X alert and an active Y alert are dropped.
        var list = room.alertDao.getAll()
        if (selectedStock != null) {
            list = list.filter { it.symbol == selectedStock!!.symbol }
        }
        list = when (filter) {
            AlertFilter.ACTIVE -> list.filter { it.isActiveState }
            AlertFilter.NOT_ACTIVE -> list.filter { !it.isActiveState }
            else -> list
        }
        // postValue delivers the list to observers on the main thread later, not before this
        // method returns.
        alerts.postValue(list)
    }

    fun setFilter(filter: AlertFilter) {
        this.filter = filter
        applyFilters()
    }
}
