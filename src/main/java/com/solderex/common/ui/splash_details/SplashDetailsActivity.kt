/*
 * Intermediate splash shown before the details screen: it connects the user sync and then opens
 * the details destination with only the EXTRA_STOCK parcelable. Debuggable builds navigate
 * immediately; other builds always wait a remotely configured delay, with no flag to skip it and
 * no suppression of drawing. The splash layout is inflated only on the delayed path.
 * navigateToDetails navigates, then finishes, then runs the same interstitial load-or-show check.
 */
package com.solderex.common.ui.splash_details

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import ads.Ads
import com.solderex.common.base.activity.StubViewBinding
import app.di2.AppGlobals
import screens.Destination
import app.remoteconfig.RemoteConfigManager
import com.solderex.common.R.color as ColorRes
import app.res.LayoutIds
import app.sync.UserSync
import common.getColor
import javax.inject.Inject

/**
 * Remote delay for this screen, which postDelayed treats as milliseconds.
 */
private fun RemoteConfigManager.getSplashDetailsDelay() = splashDetailsDelay

class SplashDetailsActivity : Hilt_SplashDetailsActivity<StubViewBinding>() {

    @Inject
    lateinit var realtimeDatabase: UserSync
    @Inject
    lateinit var remoteConfig: RemoteConfigManager
    @Inject
    lateinit var ads: Ads

    /**
     * Returns a fixed class, which is enough because this class is final.
     */
    override val activityClass: Class<SplashDetailsActivity>
        get() = SplashDetailsActivity::class.java
    override val bindingInflater: (LayoutInflater) -> StubViewBinding
        get() = StubViewBinding::inflate

    override fun applyAppearance() {
        window.apply {
            setBackgroundDrawableResource(ColorRes.splash_background)
            statusBarColor = getColor(this@SplashDetailsActivity, ColorRes.splash_system_bars)
            navigationBarColor = getColor(this@SplashDetailsActivity, ColorRes.splash_system_bars)

            // Status bar appearance
            decorView.systemUiVisibility = 0
        }
    }

    private fun scheduleNavigation() {
        Handler(Looper.getMainLooper()).postDelayed(
            { navigateAfterDelay(this@SplashDetailsActivity) },
            remoteConfig.getSplashDetailsDelay()
        )
    }

    private fun navigateAfterDelay(activity: SplashDetailsActivity) {
        activity.navigateToDetails()
    }

    private fun showAdsIfNeeded() {
        if (AppGlobals.isDebuggable) return

        val interstitialAdManager = ads.interstitialAdManager
        // A load is requested only if no load is running and no ad is held. The ad is shown only
        // if one is loaded and its isExpired is true.
        if (!interstitialAdManager.isLoading && !interstitialAdManager.isAdLoaded) {
            interstitialAdManager.loadAd()
        }

        if (interstitialAdManager.isAdLoaded && interstitialAdManager.isExpired) {
            interstitialAdManager.showAd(this, "SplashDetailsActivity-DetailsActivity")
        }
    }

    private fun navigate() {
        if (AppGlobals.isDebuggable) {
            navigateToDetails()
        } else {
            scheduleNavigation()
        }
    }

    private fun navigateToDetails() {
        // A fresh bundle carries only the stock extra, so other launch extras are dropped. A
        // missing extra is stored as null.
        val bundle = Bundle()
        val stock = intent.getParcelableExtra<Parcelable>("EXTRA_STOCK")
        bundle.putParcelable("EXTRA_STOCK", stock)
        navigation.navigate(Destination.DETAILS, bundle)
        finish()
        showAdsIfNeeded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Debuggable builds navigate at once, so the splash layout is set only when it will stay
        // on screen for the delay.
        if (!AppGlobals.isDebuggable) setContentView(LayoutIds.activity_splash_details)

        realtimeDatabase.connect()
        navigate()
    }
}
