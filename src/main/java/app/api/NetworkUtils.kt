package app.api

import app.di2.AppGlobals
import network.ConnectivityChecker

object NetworkUtils {

    /**
     * Whether the device has a network that should reach the internet, checked on each read.
     */
    val connected: Boolean
        get() = ConnectivityChecker(AppGlobals.context).isNetworkConnected()
}
