/*
 * Creates a banner AdView inside a layout's ad container, sized from the screen height, and later
 * reveals the container with a one-time animation. The constructor finds the container and
 * placeholder views, then builds the AdView, request and listener forwarding. In debuggable builds
 * it instead hides both views and leaves adView and request uninitialized, and resume, pause,
 * destroy and loadAd do nothing. Callers observe a lifecycle with it, call loadAd, and call
 * showWithAnimation; when that animation ends, the placeholder is shown and aligned to the
 * container's top.
 */
package com.solderex.common.ads.admob

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import anim.SimpleAnimationListener
import com.google.android.gms.ads.AdView
import app.calendar2.DisplayUtils
import app.calendar2.DisplayUtils.DisplaySize
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import app.di2.AppGlobals
import app.logging.Logger2
import com.solderex.common.R.anim as AnimResources
import app.res.ResourceIds

class AdMobSmartBanner(
    rootView: View,
    private val adUnitId: String
) : LifecycleObserver {

    var listener: AdListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: AdListener?) {
        this.listener = listener
    }

    private val context: Context = rootView.context
    /**
     * Display size is read once, at construction, and adSize derives from it.
     */
    private val screenInfo: DisplaySize = DisplayUtils.getDisplaySize(context)
    /**
     * Assigned only outside debuggable builds; resume, pause, destroy and loadAd check the same
     * flag before touching it.
     */
    private lateinit var adView: AdView
    private lateinit var request: AdRequest
    private val container: FrameLayout = rootView.findViewById(ResourceIds.adContainer)
    private val placeholder: View = rootView.findViewById(ResourceIds.adPlaceholder)
    private var animated: Boolean = false
    private var loaded: Boolean = false

    /**
     * Computed on each read, using strict comparisons: a 900dp-tall screen gets the adaptive
     * anchored size for its width, a 600dp one gets full width by 55dp, and exactly 400dp gets
     * full width by 50dp. A width of -1 is the SDK's full-width value.
     */
    private val adSize: AdSize
        get() = when {
            screenInfo.dpHeight > 800 -> createAdaptiveSize()
            screenInfo.dpHeight > 400 -> AdSize(-1, 55)
            else -> AdSize(-1, 50)
        }

    /**
     * Runs after the property initializers above, so context, screenInfo, container and
     * placeholder are set before initAdView uses them.
     */
    init {
        initAdView()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun createAdaptiveSize(): AdSize =
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenInfo.dpWidth)

    private fun initAdView() {
        // Returns before adView and request are assigned, so both stay uninitialized in debuggable
        // builds.
        if (AppGlobals.isDebuggable) {
            container.setVisibility(View.INVISIBLE)
            placeholder.setVisibility(View.INVISIBLE)
            return
        }

        adView = AdView(context)
        adView.setAdUnitId(adUnitId)
        adView.setAdSize(adSize)
        // The AdView joins the container before its listener and request exist; loading waits for
        // loadAd.
        container.addView(adView)
        attachListener()
        request = AdRequest.Builder().build()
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
        // Destroy banner ad
        if (!AppGlobals.isDebuggable) adView.destroy()
    }

    fun loadAd() {
        if (!AppGlobals.isDebuggable) adView.loadAd(request)
    }

    fun showWithAnimation() {
        if (animated) return
        val animation = AnimationUtils.loadAnimation(context, AnimResources.bannerAppear)
        animation.interpolator = DecelerateInterpolator()
        animation.setAnimationListener(object : SimpleAnimationListener() {
            // Placement waits for the animation to end; the cast requires the placeholder's parent
            // to be a RelativeLayout, and ALIGN_TOP pins it to the container's top edge.
            override fun onAnimationEnd(animation: Animation) {
                placeholder.setVisibility(View.VISIBLE)
                val placeholderParams = placeholder.layoutParams as RelativeLayout.LayoutParams
                placeholderParams.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.adContainer)
                placeholder.layoutParams = placeholderParams
            }
        })
        container.startAnimation(animation)
        // The container is made visible right after the animation starts, not from a start
        // callback.
        container.setVisibility(View.VISIBLE)
        animated = true
    }
}
