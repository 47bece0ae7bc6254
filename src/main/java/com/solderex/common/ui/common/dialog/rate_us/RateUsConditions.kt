package com.solderex.common.ui.common.dialog.rate_us

import javax.inject.Inject
import network.NetworkChecker

/**
 * The conditions the rate-us prompt needs besides its time windows: rating opens the store, so
 * the device must be online.
 */
class RateUsConditions @Inject constructor(private val networkChecker: NetworkChecker) {

    fun areMet(): Boolean = networkChecker.isNetworkConnected()
}
