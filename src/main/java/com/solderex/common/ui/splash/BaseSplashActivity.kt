/*
 * Launch screen that connects the user sync and then opens the main destination, passing along the
 * launch intent's extras, and finishes itself. onCreate calls navigate, which picks the path. In
 * debuggable builds, or when waiting for the interstitial is disabled remotely, it calls
 * navigateToMain at once. Otherwise scheduleNavigation cancels drawing of the content and posts
 * navigateToMain after a remotely configured delay. navigateToMain always navigates, then
 * finishes, then runs the interstitial check.
 */
package com.solderex.common.ui.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import ads.Ads
import app.base.BaseViewBindingActivity
import com.solderex.common.base.activity.StubViewBinding
import app.di2.AppGlobals
import screens.Destination
import app.remoteconfig.RemoteConfigManager
import com.solderex.common.R.color as ColorRes
import app.sync.UserSync
import common.getColor
import javax.inject.Inject

/**
 * Reads the remote splash delay; postDelayed treats this value as milliseconds.
 */
private fun RemoteConfigManager.getSplashDelay() = splashDelay

open class BaseSplashActivity : Hilt_BaseSplashActivity<StubViewBinding>() {

    @Inject
    lateinit var realtimeDatabase: UserSync

    @Inject
    lateinit var remoteConfig: RemoteConfigManager
    @Inject
    lateinit var ads: Ads

    /**
     * Returns the runtime class, so a subclass reports its own type rather than this base type.
     */
    override val activityClass: Class<out BaseViewBindingActivity<StubViewBinding>>
        get() = javaClass

    override val bindingInflater: (LayoutInflater) -> StubViewBinding
        get() = StubViewBinding::inflate

    override fun applyAppearance() {
        window.apply {
            setBackgroundDrawableResource(ColorRes.splash_background)
            statusBarColor = getColor(this@BaseSplashActivity, ColorRes.splash_system_bars)
            navigationBarColor = getColor(this@BaseSplashActivity, ColorRes.splash_system_bars)

            // Status bar appearance
            decorView.systemUiVisibility = 0
        }
    }

    private fun scheduleNavigation() {
        // Keep the content from being drawn while waiting for navigation.
        findViewById<View>(android.R.id.content)
            .viewTreeObserver
            .addOnPreDrawListener { skipFirstDraw() }

        // The main looper runs the delayed navigation, finish and ad calls on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed(
            { navigateAfterDelay(this@BaseSplashActivity) },
            remoteConfig.getSplashDelay()
        )
    }

    /**
     * Returning false from a pre-draw callback cancels the pending draw pass.
     */
    private fun skipFirstDraw(): Boolean {
        return false
    }

    private fun navigateAfterDelay(activity: BaseSplashActivity) {
        activity.navigateToMain()
    }

    /**
     * A load is requested only when none is in flight and none is held. The ad is shown only if
     * one is already loaded and reports isExpired.
     */
    private fun showAdsIfNeeded() {
        if (AppGlobals.isDebuggable) return

        val interstitialAdManager = ads.interstitialAdManager
        if (!interstitialAdManager.isLoading && !interstitialAdManager.isAdLoaded) {
            interstitialAdManager.loadAd()
        }

        if (interstitialAdManager.isAdLoaded && interstitialAdManager.isExpired) {
            interstitialAdManager.showAd(this, "SplashActivity-MainActivity")
        }
    }

    private fun navigate() {
        if (AppGlobals.isDebuggable) {
            navigateToMain()
            return
        }

        if (remoteConfig.isWaitInterstitialEnabled) {
            scheduleNavigation()
        } else {
            navigateToMain()
        }
    }

    private fun navigateToMain() {
        // The next screen is started before this one finishes, and the ad check comes last.
        navigation.navigate(Destination.MAIN, intent.extras)
        finish()
        showAdsIfNeeded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sync connection starts before navigation, so it also begins on the immediate path.
        realtimeDatabase.connect()

        navigate()
    }
}
