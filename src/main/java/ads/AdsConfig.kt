package ads

import app.ads.AdsUtils

/**
 * Whether screens leave their ad slots out.
 */
object AdsConfig {

    @JvmStatic
    fun isAdsDisabled(): Boolean = !AdsUtils.isAdsEnabled()
}
