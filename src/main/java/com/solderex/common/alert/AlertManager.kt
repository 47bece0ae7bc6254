package com.solderex.common.alert

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.solderex.common.notification.alert.AlertWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the periodic price-alert check scheduled while alerts are active: start() when the app
 * starts or an alert is switched on, stop() when none is left, schedule() after an alert is saved.
 * The check itself is [AlertWorker].
 */
@Singleton
class AlertManager @Inject constructor(@ApplicationContext private val context: Context) {

    /** Schedules the periodic check; an existing schedule is kept as it is. */
    fun start() = enqueue(ExistingPeriodicWorkPolicy.KEEP)

    /** Cancels the periodic check. */
    fun stop() {
        WorkManager.getInstance(context.applicationContext).cancelUniqueWork(WORK_NAME)
    }

    /** Schedules the periodic check anew, so its period starts now. */
    fun schedule() = enqueue(ExistingPeriodicWorkPolicy.REPLACE)

    private fun enqueue(policy: ExistingPeriodicWorkPolicy) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // 15 minutes, the shortest period WorkManager accepts.
        val request = PeriodicWorkRequest.Builder(AlertWorker::class.java, 15, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .addTag(WORK_NAME)
            .build()
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniquePeriodicWork(WORK_NAME, policy, request)
    }

    companion object {
        const val WORK_NAME = "price_alerts"
    }
}
