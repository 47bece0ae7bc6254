/*
 * Refreshes the stock home-screen widgets in the background through WorkManager. The companion
 * schedules two uniquely named jobs, a one-time run and a periodic run. Both need a connected
 * network, and each is tagged with its own action string so that cancelUpdates can remove both.
 * When a job runs, doWork collects every symbol shown by the pair widgets and the list widgets,
 * plus the symbols built for categories that have a currency. It fetches quotes for them, records
 * the update time and asks both widget providers to redraw. If no widgets are left, it cancels its
 * own jobs.
 */
package com.solderex.common.widget.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.solderex.common.model.Quote
import app.di2.AppGlobals
import finance.exchange.ExchangeRateCalculator
import java.util.concurrent.TimeUnit
import app.logging.Logger2 as Logger
import app.widget.preferences.WidgetPreferences
import app.widget.WidgetUtils

class UpdateStocksWidgetWorker(context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {

    /**
     * These dependencies are read from AppGlobals.component when the worker is constructed, so
     * that component must already be set; App assigns it in onCreate.
     */
    private val prefs = AppGlobals.component.prefs()
    private val quoteRepository = AppGlobals.component.quoteRepository()
    private val daoProvider = AppGlobals.component.database()
    private val marketData = AppGlobals.component.resourcesRepository()
    private val widgetPrefs = WidgetPreferences(applicationContext)

    companion object Scheduler {

        // Each action string serves as both a work tag and a unique work name. Each one embeds
        // AppGlobals.applicationId, which App sets in its init block.
        private val actionUpdateOnetime = "${AppGlobals.applicationId}.widget.stocks.action.UPDATE.ONETIME"
        val actionUpdatePeriodic = "${AppGlobals.applicationId}.widget.stocks.action.UPDATE.PERIODIC"
        // Here this string is only the input-data key for the manual flag.
        val actionUpdateDataManual = "${AppGlobals.applicationId}.widget.stocks.action.UPDATE.DATA.MANUAL"

        private val widgetTag = "${AppGlobals.applicationId}.WIDGET"

        private val requestCode = 201

        /** This scheduler, for callers that reach it as UpdateStocksWidgetWorker.scheduler. */
        val scheduler: Scheduler get() = this

        /** One-time update; manualUpdate is the refresh button's (the widget providers' names). */
        fun start(context: Context, manualUpdate: Boolean) = scheduleOneTime(context, manualUpdate)

        // Same as start; both only forward to scheduleOneTime.
        fun enqueue(context: Context, manualUpdate: Boolean) = scheduleOneTime(context, manualUpdate)

        // Cancels by tag. Each request carries a tag equal to its unique name, so this removes
        // both the one-time job and the periodic job.
        fun cancelUpdates(context: Context) {
            WorkManager.getInstance(context.applicationContext)
                    .cancelAllWorkByTag(actionUpdateOnetime)
            WorkManager.getInstance(context.applicationContext)
                    .cancelAllWorkByTag(actionUpdatePeriodic)
        }

        fun scheduleOneTime(context: Context, manualUpdate: Boolean) {
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val updateRequest = OneTimeWorkRequest.Builder(UpdateStocksWidgetWorker::class.java)
                    .addTag(actionUpdateOnetime)
                    .setInputData(Data.Builder()
                            .putBoolean(actionUpdateDataManual, manualUpdate)
                            .build())
                    .setConstraints(constraints)
                    .build()

            // REPLACE cancels any pending one-time request of the same name, so repeated refresh
            // taps leave a single run that carries the latest manual flag.
            WorkManager.getInstance(context.applicationContext)
                    .enqueueUniqueWork(actionUpdateOnetime, ExistingWorkPolicy.REPLACE, updateRequest)
        }

        fun schedulePeriodic(context: Context) {
            // Cancelling first also drops a pending one-time run. Each call therefore restarts the
            // schedule, with the first run coming about 5 seconds after scheduling once a network
            // is connected.
            cancelUpdates(context)

            // The period below is 900000 ms, which is the shortest interval WorkManager accepts
            // for periodic work.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            // Every 15 minutes
            val updateRequest = PeriodicWorkRequest.Builder(
                    UpdateStocksWidgetWorker::class.java,
                    900000L, TimeUnit.MILLISECONDS
            )
                    .addTag(actionUpdatePeriodic)
                    .setInitialDelay(5, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build()

            WorkManager.getInstance(context.applicationContext)
                    .enqueueUniquePeriodicWork(actionUpdatePeriodic, ExistingPeriodicWorkPolicy.REPLACE, updateRequest)
        }
    }

    /**
     * Symbols are gathered into a set, so a symbol shown on several widgets is requested only
     * once. For example, two pair widgets that show the same stock add a single entry.
     */
    private fun loadQuotes(): List<Quote>? {
        val symbols = mutableSetOf<String>()
        // Each pair widget adds the one stock stored for its id; an id with no saved stock adds
        // nothing.
        WidgetUtils.getWidgetIds(AppGlobals.stockPairWidgetProvider.java)
                .forEach {
                    widgetPrefs.getStock(it)
                            ?.let { stock -> symbols.add(stock.symbol) }
                }

        WidgetUtils.getWidgetIds(AppGlobals.stocksWidgetProvider.java)
                .forEach {
                    // Each list widget adds every stock of the category loaded for its id; a null
                    // category adds nothing.
                    WidgetUtils.loadCategory(
                            it, widgetPrefs,
                            daoProvider, marketData
                    )?.let { category ->
                        symbols.addAll(category.stocks.map { stock -> stock.symbol }.distinct())

                        // Only a category with a currency adds the symbols that
                        // ExchangeRateCalculator.buildPairs builds from its stocks and that
                        // currency.
                        category.currency?.let { currency ->
                            symbols.addAll(ExchangeRateCalculator.buildPairs(
                                    category.stocks, currency
                            ))
                        }
                    }
                }

        // The array follows the set's insertion order: pair-widget symbols come first, then the
        // category symbols.
        return fetchQuotes(symbols.toTypedArray())
    }

    /**
     * Any exception from the repository is logged and returned as null. To doWork, a failed fetch
     * therefore looks like no data, and it never fails the work.
     */
    private fun fetchQuotes(symbols: Array<String>): List<Quote>? {
        var quotes: List<Quote>? = null
        try {
            quotes = quoteRepository.getQuotes(symbols)
        } catch (e: Exception) {
            Logger.log(e)
        }
        return quotes
    }

    /**
     * Always returns success, so WorkManager never retries a failed fetch; the periodic job simply
     * runs again at its next period.
     */
    override fun doWork(): Result {
        inputData.getBoolean(actionUpdateDataManual, false)

        if (WidgetUtils.hasWidgets()) {
            // Widgets are only refreshed when the quotes could be loaded
            loadQuotes() ?: return Result.success()
            // The timestamp is written only after a non-null quote list, so it marks the last
            // successful fetch.
            prefs.widgetsLastUpdate = System.currentTimeMillis()

            // Both providers are asked to update, but the fetched list itself is not handed to
            // them.
            WidgetUtils.requestUpdate(
                    applicationContext,
                    AppGlobals.stockPairWidgetProvider.java
            )
            WidgetUtils.requestUpdate(
                    applicationContext,
                    AppGlobals.stocksWidgetProvider.java
            )
        } else {
            // With no widgets left, the worker cancels both of its jobs, so refreshing stops until
            // something schedules it again.
            cancelUpdates(applicationContext)
        }

        return Result.success()
    }
}
