/*
 * Shows an interstitial after a bounded wait: from ON_CREATE it checks every 50 ms, starting a
 * load if needed, and shows the ad once loaded. It gives up once the remote-config delay has
 * passed since the wait began. Waiting starts only outside debuggable builds, when none is
 * running, the interstitial is expired and the remote flag allows it. ON_STOP clears the start
 * time and cancels pending checks.
 */
package com.solderex.common.ads.admob

import ads.Ads
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.base.BaseViewBindingActivity as BaseActivity
import app.di2.AppGlobals
import ads.InterstitialAdManager
import app.remoteconfig.RemoteConfigManager

class AdMobWaitInterstitial(
    private val context: Context,
    ads: Ads,
    private val remoteConfig: RemoteConfigManager
) : LifecycleObserver {

    /**
     * The context must be a BaseViewBindingActivity, or construction throws ClassCastException.
     */
    private val activity: BaseActivity<*> = context as BaseActivity<*>
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val interstitial: InterstitialAdManager = ads.interstitial()
    private var waitStartTime: Long = 0L

    private fun scheduleCheck() {
        // Only the first call records the start, so every later check measures from the start of
        // the wait.
        if (waitStartTime == 0L) waitStartTime = System.currentTimeMillis()
        // Clearing first keeps at most one pending check.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ checkInterstitial() }, 50L)
    }

    private fun checkInterstitial() {
        if (interstitial.isAdLoaded) {
            showElapsedTime()
            handler.removeCallbacksAndMessages(null)
            interstitial.showAd(activity, "${activity.getScreenClass().simpleName}(WAIT)")
        } else {
            // Starts a load only when none is in flight or done, so repeated checks don't restart
            // it.
            if (!interstitial.isLoading && !interstitial.isAdLoaded) interstitial.loadAd()
            // With a 3000 ms delay started at 10000, checks continue while the current time is
            // below 13000, then stop without showing anything.
            if (waitStartTime + remoteConfig.splashDelayKey > System.currentTimeMillis()) {
                scheduleCheck()
            }
        }
    }

    //region: --- SHOW TIME ---

    private fun showElapsedTime() {
        if (AppGlobals.isDebuggable)
            Toast.makeText(activity, "Time: ${(System.currentTimeMillis() - waitStartTime)}", Toast.LENGTH_LONG)
                .show()
    }

    //endregion

    //region: --- LIFECYCLE ---

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        if (!AppGlobals.isDebuggable && waitStartTime == 0L && interstitial.isExpired && remoteConfig.isWaitInterstitialEnabled) {
            scheduleCheck()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        waitStartTime = 0L
        handler.removeCallbacksAndMessages(null)
    }
}
