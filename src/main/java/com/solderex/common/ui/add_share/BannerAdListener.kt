/*
 * Shows the smart banner with its animation once an ad has loaded.
 */
package com.solderex.common.ui.add_share

import com.solderex.common.ads.admob.AdMobSmartBanner
import com.google.android.gms.ads.AdListener

class BannerAdListener(private val banner: AdMobSmartBanner) : AdListener() {
    override fun onAdLoaded() {
        banner.showWithAnimation()
    }
}
