/*
 * Wraps one Google Mobile Ads interstitial: construction starts a load, the loaded ad sits in a
 * single field, and showAd displays it only once ten minutes have passed since the previous show.
 * Each successful load attaches a FullScreenCallback, which starts a fresh load when the ad is
 * dismissed or fails to show, so loading and showing alternate. Nothing is loaded or shown while
 * AppGlobals.isDebuggable is true.
 */
package ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.di2.AppGlobals
import app.logging.Logger2
import java.util.concurrent.TimeUnit

class InterstitialAdManager constructor(private val context: Context, private val adUnitId: String) {

    companion object {
        /**
         * Minimum gap between two shows: 600000 ms.
         */
        private val CACHE_DURATION = TimeUnit.MINUTES.toMillis(10)
    }

    private var ad: InterstitialAd? = null
    /**
     * Set when an ad is shown, not when it loads, so isExpired measures time since the last show;
     * starting at 0 it is true until the first show.
     */
    private var loadTime: Long = 0

    val isAdLoaded get() = ad != null
    val isExpired get() = System.currentTimeMillis() - loadTime > CACHE_DURATION

    var isLoading: Boolean = false
        private set

    init {
        preloadIfNeeded()
    }

    private fun preloadIfNeeded() {
        if (AppGlobals.isDebuggable) return
        loadAd()
    }

    fun loadAd() {
        if (AppGlobals.isDebuggable) return
        // Dropping the old ad first keeps isAdLoaded false while the request is in flight.
        ad = null
        isLoading = true
        val request = AdRequest.Builder().build()
        InterstitialAd.load(context, adUnitId, request, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Logger2.log("LOAD - SUCCESS")
                this@InterstitialAdManager.ad = interstitialAd
                // Without this callback no new ad would be requested after the user closes this
                // one.
                this@InterstitialAdManager.ad?.fullScreenContentCallback = FullScreenCallback(this@InterstitialAdManager)
                isLoading = false
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Logger2.log("LOAD - FAILED: $adError")
                this@InterstitialAdManager.ad = null
                isLoading = false
            }
        })
    }

    fun showAd(activity: Activity, tag: String): Boolean {
        if (AppGlobals.isDebuggable) return false
        // Expired and loaded shows the ad and returns true; expired with no ad and no load running
        // starts one and returns false; not expired returns false.
        if (isExpired) {
            if (isAdLoaded) {
                // A show at time t blocks further shows until t + 600000 ms.
                loadTime = System.currentTimeMillis()
                ad?.show(activity)
                AppGlobals.component.analytics().logInterstitialShown(tag)
                Logger2.log("SHOW - SUCCESS [$tag]")
                return true
            } else if (!isLoading) {
                loadAd()
            }
        }

        Logger2.log("SHOW - NOT READY [$tag]")
        return false
    }

    private class FullScreenCallback(private val manager: InterstitialAdManager) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            manager.loadAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Logger2.log("SHOW - FAILED: $adError")
            manager.loadAd()
        }
    }
}
