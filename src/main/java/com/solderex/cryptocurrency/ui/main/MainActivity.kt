/*
 * Main screen with four tabs behind a bottom navigation, which remembers the last chosen tab by
 * storing its name in preferences. Before creation it checks the package name. After creation it
 * ties the interstitial ad helper to the activity's lifecycle. selectNavigationItem turns a menu
 * id into a tab and stores that tab's name, and getMenuIdForPage turns a stored name back into a
 * menu id.
 */
package com.solderex.cryptocurrency.ui.main

import android.os.Bundle
import com.solderex.common.ads.admob.AdMobWaitInterstitial
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.cryptocurrency.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.more.MoreBottomSheet
import screens.TabType

@AndroidEntryPoint
class MainActivity : BaseMainActivity() {

    @Inject
    lateinit var waitInterstitial: AdMobWaitInterstitial

    // Refuses to run when the package name does not match the expected one
    override fun onPreCreate() {
        // Reverses a fixed string and compares it to the package name with every ".debug" and
        // ".pro" removed, so those variants pass.
        val stringBuilder = StringBuilder("ycnerrucotpyrc.vedatikin.moc")
        val realPackage = packageName.replace(".debug", "").replace(".pro", "")
        if (stringBuilder.reverse().toString() != realPackage) {
            throw RuntimeException("Ho-Ho-Ho!!!")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(waitInterstitial)
    }

    /**
     * Returns false for the More item, which only opens a bottom sheet. An unknown id selects no
     * tab but still returns true.
     */
    override fun selectNavigationItem(itemId: Int): Boolean {
        val previous = navigation.currentTab
        when (itemId) {
            R.id.action_market -> {
                navigation.selectTab(TabType.MARKETS)
                prefs.mainActivityFragment = TabType.MARKETS.name
            }
            R.id.action_portfolio -> {
                navigation.selectTab(TabType.PORTFOLIO)
                prefs.mainActivityFragment = TabType.PORTFOLIO.name
            }
            R.id.action_news -> {
                navigation.selectTab(TabType.NEWS)
                prefs.mainActivityFragment = TabType.NEWS.name
            }
            R.id.action_converter -> {
                navigation.selectTab(TabType.CONVERTER)
                prefs.mainActivityFragment = TabType.CONVERTER.name
            }
            R.id.action_more -> {
                MoreBottomSheet.newInstance().show(supportFragmentManager, MoreBottomSheet::class.java.simpleName)
                return false
            }
        }
        restorePreviousFragment(previous)
        return true
    }

    /**
     * A null or unrecognised page name falls back to the markets item.
     */
    override fun getMenuIdForPage(page: String?) = when {
        page == TabType.MARKETS.name -> R.id.action_market
        page == TabType.NEWS.name -> R.id.action_news
        page == TabType.PORTFOLIO.name -> R.id.action_portfolio
        page == TabType.CONVERTER.name -> R.id.action_converter
        else -> R.id.action_market
    }
}
