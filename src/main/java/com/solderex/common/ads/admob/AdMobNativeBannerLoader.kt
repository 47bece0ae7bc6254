/*
 * Lifecycle observer that, on destroy, marks itself destroyed and calls destroy on each native ad
 * in its list; being open, subclasses can extend it.
 */
package com.solderex.common.ads.admob

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.nativead.NativeAd

/**
 * AdMob native banner loader.
 */
open class AdMobNativeBannerLoader : LifecycleObserver {

    private var destroyed: Boolean = false

    private var nativeAds: java.util.ArrayList<NativeAd> = java.util.ArrayList()

    /**
     * On destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        destroyed = true
        nativeAds.forEach { it.destroy() }
    }
}
