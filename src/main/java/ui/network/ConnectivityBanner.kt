/*
 * Shows an indefinite offline Snackbar on the given view while the network is down and dismisses
 * it when the network returns. It is driven either by NetworkManager callbacks or by updateState
 * polling NetworkChecker.
 */
package ui.network

import android.view.View
import app.di2.AppGlobals
import com.google.android.material.snackbar.Snackbar
import com.solderex.common.R.string as StringRes
import com.solderex.common.base.activity.NetworkManager
import network.NetworkChecker

class ConnectivityBanner(
    private val targetView: View,
    private val listener: ConnectivityListener?
) : NetworkManager.NetworkListener {

    // Interfaces
    interface ConnectivityListener {
    }

    // Dependencies
    private val preferences: NetworkChecker = AppGlobals.component().networkChecker()
    private val offlineMessage: String

    // Shown while offline, dismissed when the network is back.
    private var snackbar: Snackbar? = null

    //region Initialization

    init {
        val context = targetView.context
        // Resolved once from the view's context, so each offline event reuses the same text.
        offlineMessage = context.getString(StringRes.offline_message)
    }

    //endregion

    //region Public helper functions

    fun onOnline() {
        snackbar?.dismiss()
        // Clearing the reference lets the next onOffline build a fresh banner.
        snackbar = null
    }

    fun onOffline() {
        // Skips when a banner is already shown or queued, so repeated lost events never stack
        // copies.
        if (snackbar?.isShownOrQueued == true) return
        snackbar = Snackbar.make(targetView, offlineMessage, Snackbar.LENGTH_INDEFINITE).apply { show() }
    }

    fun updateState() {
        if (!preferences.isNetworkConnected()) {
            onOffline()
        } else {
            onOnline()
        }
    }

    //endregion

    //region NetworkListener

    override fun onNetworkLost() {
        onOffline()
    }

    override fun onNetworkResumed() {
        onOnline()
    }

    //endregion
}
