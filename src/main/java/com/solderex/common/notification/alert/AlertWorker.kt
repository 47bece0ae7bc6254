package com.solderex.common.notification.alert

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.calendar2.NumberFormatter
import app.di2.AppGlobals
import app.logging.Logger2
import com.solderex.common.model.Alert
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import kotlin.math.abs
import com.solderex.common.R.mipmap as MipmapRes
import com.solderex.common.R.string as StringRes

/**
 * Checks the active price alerts against fresh quotes and posts a notification for each alert whose
 * threshold is crossed:
 * - a PRICE alert is crossed when the price is at or OVER / at or UNDER its value;
 * - a PERCENT alert when the day's change is a GAIN of at least its value, a LOSE of at least its
 *   value, or either (GAIN_LOSE).
 * A ONCE alert notifies once and is then switched off. A PERSISTENT alert notifies each time the
 * threshold is crossed anew: it is re-armed once the quote is back on the other side.
 */
class AlertWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val dao = AppGlobals.appComponent.database().alertDao
        val alerts = dao.getActive()
        // Nothing left to watch: the periodic check stops itself.
        if (alerts.isEmpty()) {
            AppGlobals.appComponent.alertManager().stop()
            return Result.success()
        }
        val quotes = try {
            AppGlobals.appComponent.quoteRepository()
                .getQuotes(alerts.map { it.symbol }.distinct().toTypedArray())
        } catch (e: Exception) {
            // The next period tries again.
            Logger2.d(e)
            return Result.success()
        }
        val quotesBySymbol = quotes.associateBy { it.symbol }
        for (alert in alerts) {
            val quote = quotesBySymbol[alert.symbol] ?: continue
            val crossed = isCrossed(alert, quote) ?: continue
            if (crossed && !alert.isThresholdCrossedState) {
                notify(alert, quote)
                alert.isThresholdCrossedState = true
                if (alert.frequency == Alert.Frequency.ONCE) alert.isActiveState = false
                dao.update(alert)
            } else if (!crossed && alert.isThresholdCrossedState) {
                alert.isThresholdCrossedState = false
                dao.update(alert)
            }
        }
        return Result.success()
    }

    /** Whether the quote is past the alert's threshold; null when the quote lacks the figure. */
    private fun isCrossed(alert: Alert, quote: Quote): Boolean? = when (alert.trigger) {
        Alert.Trigger.PRICE -> quote.regularMarketPrice?.let { price ->
            when (alert.threshold) {
                Alert.Threshold.UNDER -> price <= alert.value
                else -> price >= alert.value
            }
        }
        Alert.Trigger.PERCENT -> quote.regularMarketChangePercent?.let { percent ->
            when (alert.threshold) {
                Alert.Threshold.LOSE -> percent <= -alert.value
                Alert.Threshold.GAIN_LOSE -> abs(percent) >= alert.value
                else -> percent >= alert.value
            }
        }
    }

    private fun notify(alert: Alert, quote: Quote) {
        val context = applicationContext
        createChannel(context)
        // Same text as the alert list: "Above: 5%" for a percent alert.
        val value = NumberFormatter.formatWithDigits(alert.value, 12, 0, true)
        val text = String.format(
            "%s: %s" + if (alert.trigger == Alert.Trigger.PERCENT) "%%" else "",
            context.getString(alert.threshold.nameRes), value
        )
        val title = quote.shortName?.let { "$it (${alert.symbol})" } ?: alert.symbol
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = launch?.let {
            PendingIntent.getActivity(context, alert.id.toInt(), it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(MipmapRes.ic_launcher)
            .setContentTitle(title)
            // The threshold, then the price that crossed it: "Over: 70,000 · 71,000.00".
            .setContentText(quote.getDisplayPrice()?.let { "$text · $it" } ?: text)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        NotificationManagerCompat.from(context).notify(alert.id.toInt(), notification)
    }

    companion object {

        private const val CHANNEL_ID = "price_alerts"
        private const val ONE_TIME_WORK = "price_alerts_now"

        private fun createChannel(context: Context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val channel = NotificationChannel(
                CHANNEL_ID, context.getString(StringRes.alert_channel_name), NotificationManager.IMPORTANCE_HIGH
            )
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }

        /**
         * Saves the alert, switched on, for [stock] and has it checked right away; the periodic
         * check then keeps watching it. Blocks on the database, so callers run it off the main thread.
         */
        fun enqueueAlert(context: Context, alert: Alert, stock: Stock) {
            alert.symbol = stock.symbol
            alert.isActiveState = true
            alert.isThresholdCrossedState = false
            AppGlobals.appComponent.database().alertDao.insert(alert)
            val request = OneTimeWorkRequest.Builder(AlertWorker::class.java)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(ONE_TIME_WORK, ExistingWorkPolicy.REPLACE, request)
            AppGlobals.appComponent.alertManager().start()
        }
    }
}
