/*
 * Loads the stocks matched by a screener, attaches chart sparklines to them and keeps polling them
 * at the refresh interval while the owning lifecycle is started. ON_START registers for bus events
 * and starts the polling loop, and ON_STOP unregisters and cancels it. A single updateJob is
 * shared so that each call to update replaces any loop already running. Sort choices arrive as
 * ChooseItemEvent positions, which index into the list built by buildSortOptions, and a new choice
 * restarts the loop with loading shown.
 */
package com.solderex.common.ui.screener

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import event.choose.ChooseItemEvent

import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.model.screener.Field
import com.solderex.common.model.screener.Screener
import com.solderex.common.model.screener.Sort

import common.awaitResult
import common.isNullOrEmpty

import app.finance.StockRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import app.logging.Logger2

import livedata.ObservableCategory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.preferences.AppPreferences

import config.RefreshInterval

import event.update.UpdateChangeMode

import viewmodel.ObservableViewModel

class ScreenerViewModel @Inject constructor(
    private val preferences: AppPreferences,
    private val yahooApi: StockRepository,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    val stocks: MutableLiveData<List<Stock>> = MutableLiveData()
    val loading: ObservableCategory<Boolean> = ObservableCategory()
    private val screener: Screener = requireNotNull(args.get<Screener>("EXTRA_SCREENER"))
    /**
     * This must stay declared after stocks and screener, because buildSortOptions reads both
     * during construction; its first option is default_ ascending.
     */
    var sort: Sort = screener.sort ?: buildSortOptions().first()
        private set
    /**
     * This holds the one polling loop; update cancels the previous job before launching another.
     */
    private var updateJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // Loading is shown only when no stocks have been loaded yet, so a returning screen keeps
        // its old list visible while it refreshes.
        update(stocks.value.isNullOrEmpty())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        updateJob?.cancel()
    }

    private fun update(clear: Boolean, delay: Long = 0L) {
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            var loadingValue = clear
            var delayValue = delay
            // supervisorScope keeps a failing async child from cancelling the loop's scope, and
            // awaitResult hands its outcome back as value or failure.
            supervisorScope {
                repeat(Int.MAX_VALUE) {
                    // Wait delay
                    delay(delayValue)
                    // Only the first pass waits for the requested delay; later passes wait for the
                    // refresh interval at the end of each pass.
                    delayValue = 0L

                    // Update loading value
                    loading.value = loadingValue

                    // Get screened stocks
                    val screenedAsync = async(Dispatchers.IO) {
                        yahooApi.getScreenedStocks(
                            screener = screener,
                            sort = if (sort.field != Field.default_) sort else null
                        ).filter {
                            it.quote?.regularMarketPrice != null
                        }
                    }

                    // Wait to complete and process result
                    val screenedResult = screenedAsync.awaitResult()
                    val screenedStocks = screenedResult.value

                    // Get chart data map
                    val chartDataMapResult = if (screenedStocks != null && screenedStocks.isNotEmpty()) {
                        val chartDataMapAsync = async(Dispatchers.IO) {
                            yahooApi.getChartDataMap(screenedStocks.map { it.symbol }.toTypedArray())
                        }
                        chartDataMapAsync.awaitResult()
                    } else null

                    // Update stock spark
                    screenedStocks?.forEach {
                        it.spark = chartDataMapResult?.value?.get(it.symbol)
                    }

                    // Update stocks
                    screenedResult.value?.also {
                        // On failure the previous list stays in place and the failure is logged,
                        // while loading is still reset.
                        stocks.value = it.toMutableList()
                    } ?: Logger2.d(screenedResult.failure)

                    // Update loading value
                    loading.value = false
                    // After the first pass, polling never shows loading again.
                    loadingValue = false

                    // Wait update interval
                    delay(RefreshInterval.millis())
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        // The position indexes the options built right now, in buildSortOptions order.
        sort = buildSortOptions()[event.position]
        update(true)
    }

    /**
     * Non-empty screener fields take priority over the type defaults, and a null stock gets the
     * non-fund pair.
     */
    fun getScreenerFields(stock: Stock?): List<Field> {
        // Get screener fields
        val screenerFields = screener.fields

        // Return screener fields if exist
        if (screenerFields != null && screenerFields.isNotEmpty()) {
            return screenerFields
        }

        // Otherwise return screener fields by type
        return when (stock?.type) {
            Quote.Type.MUTUALFUND -> listOf(Field.returnonassets, Field.fundnetassets)
            else -> listOf(Field.dayvolume, Field.intradaymarketcap)
        }
    }

    /**
     * Seven fixed options come first, then a DESC and an ASC option for each screener field, and
     * returnonassets is removed last.
     */
    fun buildSortOptions(): ArrayList<Sort> {
        val options = arrayListOf<Sort>()
        val asc = Sort.Type.ASC
        val desc = Sort.Type.DESC

        // Add default options
        with(options) {
            add(Sort(Field.default_, asc))
            add(Sort(Field.intradayprice, desc))
            add(Sort(Field.intradayprice, asc))
            add(Sort(Field.intradaypricechange, desc))
            add(Sort(Field.intradaypricechange, asc))
            add(Sort(Field.percentchange, desc))
            add(Sort(Field.percentchange, asc))
        }

        // Get first stock
        val stock = stocks.value?.firstOrNull()

        // Loop screener fields and add options
        getScreenerFields(stock).forEach {
            options.add(Sort(it, desc))
            options.add(Sort(it, asc))
        }

        // Remove return on assets options
        options.removeAll {
            it.field == Field.returnonassets
        }

        return options
    }

    fun refresh() {
        update(clear = true)
    }

    fun reload() {
        // Unlike refresh, this shows loading only when nothing has been loaded yet.
        update(clear = stocks.value.isNullOrEmpty())
    }

    fun toggleView() {
        // The mode flips between 0 and 1, and the new value is posted so that subscribers can
        // redraw.
        preferences.itemChangeMode = if (preferences.itemChangeMode == 0) 1 else 0
        eventBus.post(UpdateChangeMode(preferences.itemChangeMode))
    }

    /**
     * Pausing leaves polling running; only ON_STOP cancels it.
     */
    fun onPause() {}

}
