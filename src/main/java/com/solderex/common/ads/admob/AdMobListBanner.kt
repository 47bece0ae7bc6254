/*
 * Tracks the load state of one AdView so list rows can decide whether to show it. loadAd sets
 * loading, and the SDK callbacks then set either loaded or failed, making the view visible only on
 * success; the listener hears every callback afterward. Debuggable builds skip setup and every
 * call into the ad view, so all three flags stay false.
 */
package com.solderex.common.ads.admob

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import app.di2.AppGlobals
import app.logging.Logger2

class AdMobListBanner(val adView: AdView) : LifecycleObserver {

    /**
     * The property setter is private; outside writes go through setListener.
     */
    var listener: AdListener? = null
        private set

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: AdListener?) {
        this.listener = listener
    }

    var loaded: Boolean = false
        private set

    var loading: Boolean = false
        private set

    /**
     * A success clears failed, but loadAd does not, so a retry after a failure reports loading and
     * failed together until the next callback; loaded also stays true across reloads.
     */
    var failed: Boolean = false
        private set

    // The same state in the is-form the list rows read.
    val isLoading: Boolean get() = loading
    val isLoaded: Boolean get() = loaded
    val isFailed: Boolean get() = failed

    /**
     * Height of the view's ad size in dp as a Float, or 0 when no size is set.
     */
    val adHeight: Float
        get() = adView.adSize?.height?.toFloat() ?: 0f

    init {
        initialize()
    }

    private fun initialize() {
        if (AppGlobals.isDebuggable) return

        adView.setVisibility(View.INVISIBLE)
        attachListener()
    }

    private fun attachListener() {
        adView.setAdListener(object : AdListener() {
            override fun onAdClicked() {
                listener?.onAdClicked()
            }

            override fun onAdClosed() {
                listener?.onAdClosed()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Logger2.d("LOAD - FAILED")
                loading = false
                failed = true
                listener?.onAdFailedToLoad(error)
            }

            override fun onAdImpression() {
                listener?.onAdImpression()
            }

            override fun onAdLoaded() {
                Logger2.d("LOAD - SUCCESS")
                loading = false
                loaded = true
                failed = false
                adView.setVisibility(View.VISIBLE)
                listener?.onAdLoaded()
            }

            override fun onAdOpened() {
                listener?.onAdOpened()
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        if (!AppGlobals.isDebuggable) adView.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        if (!AppGlobals.isDebuggable) adView.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        if (!AppGlobals.isDebuggable) adView.destroy()
    }

    fun loadAd() {
        if (AppGlobals.isDebuggable) return
        loading = true
        // A new request is built on each call rather than reusing one.
        adView.loadAd(AdRequest.Builder().build())
    }
}
