package md

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics events of the app, sent to Firebase Analytics.
 */
class Trackers(context: Context) {

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(name: String) {
        analytics.logEvent(name, null)
    }

    /**
     * An account event, with the sign-in provider it concerns.
     */
    fun trackEvent(event: String, provider: String?) {
        analytics.logEvent(event, Bundle().apply { putString("provider", provider) })
    }

    fun setUserId(userId: String?) {
        analytics.setUserId(userId)
    }

    fun setProvider(provider: String?) {
        analytics.setUserProperty("provider", provider)
    }

    fun setScreenName(activity: Activity, screenName: String) {
        analytics.setCurrentScreen(activity, screenName, null)
    }

    /**
     * A fragment shown in an activity counts as a screen of that activity.
     */
    fun showFragment(activity: Activity, fragment: Fragment) {
        setScreenName(activity, "${activity::class.java.simpleName}-${fragment::class.java.simpleName}")
    }

    fun logGetApp(app: String) {
        logEvent("GetApp($app)")
    }

    fun logInterstitialShown(tag: String) {
        logEvent("Interstitial($tag)")
    }
}
