/*
 * Tracks network connectivity for an activity and tells registered listeners on the main thread
 * when the connection is lost or comes back. It attaches itself to the activity's lifecycle when
 * constructed. On create it seeds the connected flag from NetworkChecker and registers either a
 * ConnectivityManager network callback (Lollipop and later) or a broadcast receiver for the
 * connectivity action. On destroy it unregisters whichever one was registered. Both sources feed
 * setConnected, which notifies only on a change of state, and each notification posts a dispatch
 * to a main-looper handler that walks the listener list.
 */
package com.solderex.common.base.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.base.BaseViewBindingActivity
import app.di2.AppGlobals
import app.logging.Logger2 as Logger
import network.NetworkChecker

/**
 * Wraps the checker's method as a property so call sites read as a plain flag.
 */
private val NetworkChecker.isNetworkConnected: Boolean get() = isNetworkConnected()

class NetworkManager(private val activity: BaseViewBindingActivity<*>) : LifecycleObserver {

    // Bound to the activity's main looper, so listener callbacks run on the main thread even when
    // network events arrive on another thread.
    private val handler: Handler = Handler(activity.mainLooper)

    private val connectionInfo: NetworkChecker = AppGlobals.component.networkChecker
    private val logger: Logger = AppGlobals.component.logger

    // At most one of these two is set, depending on the API level check in onCreate; onDestroy
    // relies on them being non-null to know what to unregister.
    private var receiver: ConnectivityReceiver? = null
    private var networkCallback: ConnectivityCallback? = null

    // Last state reported to listeners; setConnected compares against it so a repeated report of
    // the same state does not notify again.
    private var connected = false

    init {
        activity.lifecycle.addObserver(this)
    }

    // Edge-triggered: with connected false, two calls of setConnected(true) log and notify once,
    // on the first call only.
    private fun setConnected(connected: Boolean) {
        if (connected) {
            if (!this.connected) {
                logger.log(TAG, "onResumeNetworkConnection")
                this.connected = true
                notifyResumed()
            }
        } else {
            if (this.connected) {
                logger.log(TAG, "onLostNetworkConnection")
                this.connected = false
                notifyLost()
            }
        }
    }

    private inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Rather than reading the intent's extras, it asks NetworkChecker for the current
            // state.
            if (intent.action != null) {
                val action = intent.action
                if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    setConnected(connectionInfo.isNetworkConnected)
                }
            }
        }
    }

    // Used on Lollipop and later, and called for every network that matches the request, so
    // several networks can be up at the same time.
    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        // Networks currently available; the connection counts as lost once none remain.
        private val networks = mutableSetOf<Network>()
        override fun onAvailable(network: Network) {
            networks.add(network)
            setConnected(true)
        }

        override fun onLost(network: Network) {
            networks.remove(network)
            // With Wi-Fi and cellular both available, losing Wi-Fi leaves cellular in the set and
            // state stays connected; only losing the last network reports lost.
            setConnected(networks.isNotEmpty())
        }
    }

    private fun notifyResumed() {
        // Posting defers the dispatch until after setConnected returns, and runs it on the main
        // thread.
        handler.post { dispatchResumed(this) }
    }

    private fun notifyLost() {
        handler.post { dispatchLost(this) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Seeding the flag before registering means that, on an already connected device, the
        // first onAvailable for an existing network finds connected true and sends no spurious
        // resumed event.
        connected = connectionInfo.isNetworkConnected
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkCallback = ConnectivityCallback().also {
                connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), it)
            }
        } else {
            receiver = ConnectivityReceiver().also {
                activity.registerReceiver(it, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback?.let {
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.unregisterNetworkCallback(it)
            }
        }
        // Runs whatever the API level; the receiver is only non-null when it was registered below
        // Lollipop.
        receiver?.let {
            activity.unregisterReceiver(it)
        }
    }

    // Listeners are called in the order they were added; adding the same one twice makes it fire
    // twice, and removeListener drops one occurrence.
    private val listeners: MutableList<NetworkListener> = mutableListOf()

    fun addListener(listener: NetworkListener) = listeners.add(listener)

    fun removeListener(listener: NetworkListener) = listeners.remove(listener)

    interface NetworkListener {
        fun onNetworkLost()
        fun onNetworkResumed()
    }

    companion object {
        private val TAG = NetworkManager::class.java.simpleName

        /**
         * Takes the manager explicitly because companion functions have no instance of their own.
         */
        private fun dispatchResumed(networkManager: NetworkManager) {
            networkManager.listeners.forEach { it.onNetworkResumed() }
        }

        private fun dispatchLost(networkManager: NetworkManager) {
            networkManager.listeners.forEach { it.onNetworkLost() }
        }
    }
}
