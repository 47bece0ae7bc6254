/*
 * Wraps the shared Firebase Remote Config instance. Construction sets a one-hour minimum fetch
 * interval, registers in-code defaults and starts fetchAndActivate. The properties then read
 * whichever values are active at call time.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class RemoteConfigManager {

    /**
     * Each new RemoteConfigManager repeats these settings, defaults and fetch on the same
     * getInstance() object. The calls are asynchronous, so getters may return the defaults until a
     * fetch has been activated.
     */
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
        val configSettings = remoteConfigSettings {
            setMinimumFetchIntervalInSeconds(3600L)
        }
        setConfigSettingsAsync(configSettings)
        val defaultConfig = mapOf(
                "test_message" to "EMPTY",
                "splash_delay" to 600L,
                "splash_details_delay" to 600L,
                "ad_wait_interstitial_enabled" to false,
                "ad_wait_interstitial_delay" to 1500L,
                "yahoo_user_enabled" to false,
                "yahoo_user_id" to "YAHOO_USER_ID_PLACEHOLDER",
                "yahoo_user_crumb" to "YAHOO_USER_CRUMB_PLACEHOLDER",
                "yahoo_user_cookie" to "YAHOO_USER_COOKIE_PLACEHOLDER"
        )
        setDefaultsAsync(defaultConfig)
        fetchAndActivate()
    }

    val splashDelay: Long
        get() = remoteConfig.getLong("splash_delay")

    val splashDetailsDelay: Long
        get() = remoteConfig.getLong("splash_details_delay")

    val isYahooUserEnabled: Boolean
        get() = remoteConfig.getBoolean("yahoo_user_enabled")

    val isWaitInterstitialEnabled: Boolean
        get() = remoteConfig.getBoolean("ad_wait_interstitial_enabled")

    /**
     * Reads the ad_wait_interstitial_delay value, which is 1500 by default.
     */
    val splashDelayKey: Long
        get() = remoteConfig.getLong("ad_wait_interstitial_delay")

    val yahooUserCrumb: String
        get() = remoteConfig.getString("yahoo_user_crumb")

    val yahooUserCookie: String
        get() = remoteConfig.getString("yahoo_user_cookie")

    companion object

}
