package config

import java.util.concurrent.TimeUnit

/**
 * How long the screens wait between two automatic refreshes of their quotes, in milliseconds.
 * Fixed: the app has no setting for it.
 */
object RefreshInterval {

    private val INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10)

    fun millis(): Long = INTERVAL_MILLIS
}
