package ads

import android.content.Context
import com.solderex.common.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's ad holder: one interstitial manager for the whole process, shared by the splash
 * screens and the wait-interstitial, so a shown ad's cache window holds across screens.
 */
@Singleton
class Ads @Inject constructor(@ApplicationContext private val context: Context) {

    /** Created on first use; it starts loading an ad as soon as it exists. */
    val interstitialAdManager: InterstitialAdManager by lazy {
        InterstitialAdManager(context, context.getString(R.string.ad_unit_interstitial))
    }

    fun interstitial(): InterstitialAdManager = interstitialAdManager
}
