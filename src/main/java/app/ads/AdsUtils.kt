package app.ads

import app.di2.AppGlobals

/**
 * The build's ads flag, set by the application class (AppGlobals.isAdsEnabled).
 */
object AdsUtils {

    @JvmStatic
    fun isAdsEnabled(): Boolean = AppGlobals.isAdsEnabled
}
