package config

import java.util.concurrent.TimeUnit

/**
 * How long the screens wait between two automatic refreshes of their quotes, in milliseconds.
 * Fixed: the app has no setting for it. The screens read it under several names (get(), millis(),
 * delay, interval, ...); every one gives the same value.
 */
object RefreshInterval {

    private val INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10)

    val delay: Long get() = INTERVAL_MILLIS

    @get:JvmName("intervalMillis")
    val interval: Long get() = INTERVAL_MILLIS

    val refreshInterval: Long get() = INTERVAL_MILLIS

    fun get(): Long = INTERVAL_MILLIS

    fun millis(): Long = INTERVAL_MILLIS

    fun current(): Long = INTERVAL_MILLIS

    fun interval(): Long = INTERVAL_MILLIS

    fun getInterval(): Long = INTERVAL_MILLIS
}
