/*
 * Backs a screen that creates or edits one stock alert: the init block either builds a new alert
 * from a stock in saved state or loads a stored alert by id. The setters change that one alert
 * object until saveAlert stores it and asks the alert manager to schedule. Meanwhile a single
 * coroutine job fetches the stock's quote, pushes it into the stock LiveData, and repeats after a
 * ten-second pause. Lifecycle start begins that loop, while stop, network loss or stopUpdating
 * cancel it.
 */
package com.solderex.common.ui.add_alert

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.solderex.common.alert.AlertManager
import app.finance.StockRepository
import app.logging.Logger2
import common.awaitResult
import com.solderex.common.model.Alert
import com.solderex.common.model.Stock
import repository.DaoProvider
import viewmodel.ObservableViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AddAlertViewModel @Inject constructor(
    private val yahoo: StockRepository,
    private val room: DaoProvider,
    private val alertManager: AlertManager,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    val updating = MutableLiveData<Boolean>()
    private val stock = MutableLiveData<Stock>()
    val alert: Alert

    private var job: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // The progress flag is true only while no quote has been loaded yet, but polling starts
        // either way.
        setUpdating(stock.value?.quote == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        job?.cancel()
    }

    init {
        // A missing id falls back to -1L, which selects create mode; that mode then needs the
        // stock extra, since createAlert dereferences it with !!.
        val id: Long = args.get(AddAlertActivity.alertIdExtraKey) ?: -1L
        if (id == -1L) {
            stock.value = args.get(AddAlertActivity.stockExtraKey)
            alert = createAlert(stock.value!!)
        } else {
            // Edit mode: the stored alert supplies the stock, so the stock LiveData starts from
            // alert.stock.
            alert = room.alertDao.getById(id)
            stock.value = alert.stock
        }
    }

    private fun createAlert(stock: Stock): Alert {
        // The current time in milliseconds is passed as the first argument, followed by the
        // stock's symbol.
        return Alert(System.currentTimeMillis(), stock.symbol).apply {
            value = 0.0
            activeState = true
            trigger = Alert.Trigger.PRICE
            threshold = Alert.Threshold.OVER
            frequency = Alert.Frequency.ONCE
        }
    }

    private fun setUpdating(updating: Boolean) {
        // Cancelling first keeps only one refresh loop alive, since the refresh button and the
        // network callback both restart it here.
        job?.cancel()
        job = viewModelScope.launch {
            // The flag is set to false after the first pass, so only the first fetch can show
            // progress and later refreshes run silently.
            var flag = updating
            coroutineScope {
                // Refreshes the quote periodically until the job is cancelled
                repeat(Int.MAX_VALUE) {
                    this@AddAlertViewModel.updating.value = flag
                    val (data, error) = async(Dispatchers.IO) {
                        yahoo.getStocksFiltered(arrayOf(stock.value!!), true)
                    }.awaitResult()
                    if (data != null) {
                        // Only the first result is read, matching the single-stock array sent to
                        // the repository.
                        stock.value = data[0]
                    } else {
                        Logger2.d(error)
                    }
                    // Progress is cleared after every fetch, whether it succeeded or failed.
                    this@AddAlertViewModel.updating.value = false
                    flag = false
                    delay(UPDATE_INTERVAL)
                }
            }
        }
    }

    fun getStock(): MutableLiveData<Stock> {
        return stock
    }

    fun onNetworkLost() = stopUpdating()

    fun setFrequency(frequency: Alert.Frequency) {
        alert.frequency = frequency
    }

    fun setThreshold(threshold: Alert.Threshold) {
        alert.threshold = threshold
    }

    fun setTrigger(trigger: Alert.Trigger) {
        alert.trigger = trigger
        // Changing the trigger resets the threshold to a default that fits it; any other trigger
        // keeps the current threshold.
        when (alert.trigger) {
            Alert.Trigger.PRICE -> alert.threshold = Alert.Threshold.OVER
            Alert.Trigger.PERCENT -> alert.threshold = Alert.Threshold.GAIN
            else -> { }
        }
    }

    fun startUpdating() {
        setUpdating(true)
    }

    fun stopUpdating() {
        job?.cancel()
        updating.value = false
    }

    fun deleteAlert() {
        room.alertDao.deleteById(alert.id)
    }

    fun saveAlert(value: Double, note: String) {
        alert.value = value
        // Blank or whitespace-only notes are stored as null.
        alert.note = note.takeIf { it.isNotBlank() }
        alert.activeState = true
        room.alertDao.insert(alert)
        val alerts = room.alertDao.getAll()
        // Scheduling happens only when at least one alert is stored.
        if (alerts.isNotEmpty()) {
            alertManager.schedule()
        }
    }

    fun release() { }

    companion object {
        /**
         * 10 seconds, which is 10000 ms, between the end of one fetch and the start of the next.
         */
        private val UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(10)
    }
}
