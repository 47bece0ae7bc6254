package r3

import app.api.NetworkUtils

object AppState {

    /** Reports wait while the device is offline. */
    fun isBlocked(): Boolean = !NetworkUtils.connected
}
