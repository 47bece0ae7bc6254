package com.solderex.cryptocurrency

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/**
 * The stand-in market server for tests, started once per test JVM; the app reaches it through the
 * `api.base.url` setting.
 */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer.start().also { System.setProperty("api.base.url", it.baseUrl) }
    }
}

/** Runs the main looper until [done] holds, letting background work (Room, HTTP, workers) finish; fails after [timeoutMillis]. */
fun waitFor(what: String, timeoutMillis: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
