package com.solderex.common.ui.add_share

import com.solderex.common.ads.admob.AdMobSmartBanner
import f5.d_2

class BannerAdListener(private val banner: AdMobSmartBanner) : d_2() {
    /**
     * Reveals the banner with animation only once an ad has loaded.
     */
    override fun onAdLoaded() {
        banner.showWithAnimation()
    }
}
