package com.solderex.cryptocurrency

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
