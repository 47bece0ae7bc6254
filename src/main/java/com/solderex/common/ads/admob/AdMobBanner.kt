/*
 * Wraps an existing AdView so that it loads, follows a lifecycle owner and fades in once. The
 * constructor hides the view, routes every SDK callback to the optional listener and builds one
 * reusable request. In debuggable builds all of that is skipped, and resume, pause, destroy and
 * loadAd do nothing. Callers register it as a lifecycle observer, call loadAd, and call
 * showWithAnimation when the banner should appear, which can happen before any ad has loaded.
 */
package com.solderex.common.ads.admob

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import anim.SimpleAnimationListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import app.di2.AppGlobals
import app.logging.Logger2
import com.solderex.common.R.anim as AnimResources

class AdMobBanner(
    val adView: AdView
) : LifecycleObserver {

    /**
     * Read when each callback fires, so replacing it later takes effect for the next callback.
     */
    var listener: AdListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: AdListener?) {
        this.listener = listener
    }

    private val context: Context = adView.context
    private var adRequest: AdRequest? = null
    /**
     * Set on the first successful load and never reset afterward.
     */
    private var loaded: Boolean = false
    /**
     * Makes showWithAnimation run the appear animation at most once.
     */
    private var animated: Boolean = false

    init {
        initAdView()
    }

    private fun initAdView() {
        // In debuggable builds the view keeps its visibility, gets no listener, and adRequest
        // stays null.
        if (AppGlobals.isDebuggable) return

        adView.setVisibility(View.INVISIBLE)
        attachListener()
        adRequest = AdRequest.Builder().build()
    }

    private fun attachListener() {
        adView.setAdListener(object : AdListener() {
            override fun onAdClicked() {
                listener?.onAdClicked()
            }

            override fun onAdClosed() {
                listener?.onAdClosed()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Logger2.d("LOAD - FAILED")
                listener?.onAdFailedToLoad(adError)
            }

            override fun onAdImpression() {
                listener?.onAdImpression()
            }

            override fun onAdLoaded() {
                Logger2.d("LOAD - SUCCESS")
                loaded = true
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
        // adRequest is built only when isDebuggable is false, the same condition checked here, so
        // the non-null assertion holds.
        if (!AppGlobals.isDebuggable) adView.loadAd(adRequest!!)
    }

    fun showWithAnimation() {
        if (animated) return
        val animation = AnimationUtils.loadAnimation(context, AnimResources.bannerAppear)
        animation.interpolator = DecelerateInterpolator()
        animation.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationStart(animation: Animation) {
                // Visibility changes when the animation starts, so the banner does not show before
                // the fade begins.
                adView.setVisibility(View.VISIBLE)
            }
        })
        adView.startAnimation(animation)
        animated = true
    }
}
