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
import f5.d_2
import f5.g_2
import f5.h_2
import f5.m_2
import app.di2.AppGlobals
import app.logging.Logger2
import res.AnimResources
import app.res.ResourceIds

/**
 * Creates its own ad view inside the root's ad container. The placeholder is aligned to that
 * container once the appear animation ends.
 */
class AdMobSmartBanner(
    rootView: View,
    private val adUnitId: String
) : LifecycleObserver {

    var listener: d_2? = null

    private val context: Context = rootView.context
    private val screenInfo: DisplaySize = DisplayUtils.getDisplaySize(context)
    private lateinit var adView: AdView
    private lateinit var request: g_2
    private val container: FrameLayout = rootView.findViewById(ResourceIds.adContainer)
    private val placeholder: View = rootView.findViewById(ResourceIds.adPlaceholder)
    private var animated: Boolean = false
    private var loaded: Boolean = false

    private val adSize: h_2
        get() = when {
            // The size depends on screen height in dp: 900 uses the adaptive width-based size, 600
            // uses the 55 one, and 400 or less the 50 one. Exactly 800 falls to 55.
            screenInfo.dpHeight > 800 -> createAdaptiveSize()
            screenInfo.dpHeight > 400 -> h_2(-1, 55)
            else -> h_2(-1, 50)
        }

    init {
        initAdView()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun createAdaptiveSize(): h_2 =
        h_2.a(context, screenInfo.dpWidth)

    private fun initAdView() {
        // Debuggable builds hide both views and leave adView and request uninitialized; the
        // lifecycle and load calls check the same flag.
        if (AppGlobals.isDebuggable) {
            container.setVisibility(View.INVISIBLE)
            placeholder.setVisibility(View.INVISIBLE)
            return
        }

        adView = AdView(context)
        adView.setAdUnitId(adUnitId)
        // adSize is a getter, evaluated here once when the view is built.
        adView.setAdSize(adSize)
        container.addView(adView)
        attachListener()
        request = g_2.a_2().g()
    }

    private fun attachListener() {
        adView.setAdListener(object : d_2() {
            override fun onAdClicked() {
                listener?.onAdClicked()
            }

            override fun onAdClosed() {
                listener?.onAdClosed()
            }

            override fun onAdFailedToLoad(adError: m_2) {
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
        if (!AppGlobals.isDebuggable) adView.d()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        if (!AppGlobals.isDebuggable) adView.c()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Destroy banner ad
        if (!AppGlobals.isDebuggable) adView.a()
    }

    fun loadAd() {
        if (!AppGlobals.isDebuggable) adView.b(request)
    }

    fun showWithAnimation() {
        // Runs once per instance.
        if (animated) return
        val animation = AnimationUtils.loadAnimation(context, AnimResources.bannerAppear)
        animation.interpolator = DecelerateInterpolator()
        animation.setAnimationListener(object : SimpleAnimationListener() {
            // The placeholder appears only after the container has finished appearing, and is then
            // aligned to the container's top.
            override fun onAnimationEnd(animation: Animation) {
                placeholder.setVisibility(View.VISIBLE)
                // This cast requires the placeholder's parent to be a RelativeLayout, otherwise it
                // throws ClassCastException.
                val placeholderParams = placeholder.layoutParams as RelativeLayout.LayoutParams
                placeholderParams.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.adContainer)
                placeholder.layoutParams = placeholderParams
            }
        })
        container.startAnimation(animation)
        // The container is made visible right after the animation starts, so the animation is
        // seen.
        container.setVisibility(View.VISIBLE)
        animated = true
    }
}
