/*
 * Hosts the settings screen. onCreate turns the toolbar into an up-enabled action bar, places a
 * SettingsFragment in the container once, and starts loading a banner ad that appears with
 * animation once an ad loads. The layout binding comes from SettingsBindingInflater. Results
 * delivered to the activity are passed on to its fragments, and the up arrow acts as back.
 */
package com.solderex.common.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.commit
import com.google.android.gms.ads.AdListener as AdLoadListener
import app.res.ResourceIds
import com.solderex.common.R.string as StringRes
import com.solderex.common.ads.admob.AdMobSmartBanner
import app.binding.AppBarCoordinatorBinding as ActivitySettingsBinding
import ui.settings.SettingsFragment

class SettingsActivity : Hilt_SettingsActivity<ActivitySettingsBinding>() {

    /**
     * A getter that hands back the same shared inflater object on every read.
     */
    override val bindingInflater: (LayoutInflater) -> ActivitySettingsBinding get() =
        SettingsBindingInflater

    override val activityClass = SettingsActivity::class.java

    /**
     * The banner is built over the activity's root content view and stays hidden until onAdLoaded
     * reveals it. It is registered as a lifecycle observer so it receives this activity's
     * lifecycle events. loadAd runs only after the listener and observer are in place.
     */
    private fun setupAdBanner() {
        val adView = findViewById<View>(android.R.id.content)
        val adUnitId = getString(StringRes.ad_unit_banner_settings)
        AdMobSmartBanner(adView, adUnitId).apply {
            listener = object : AdLoadListener() {
                override fun onAdLoaded() {
                    this@apply.showWithAnimation()
                }
            }
            lifecycle.addObserver(this)
        }.loadAd()
    }

    private fun showSettingsFragment() {
        // A SettingsFragment restored after recreation is kept along with its state.
        if (supportFragmentManager.findFragmentById(ResourceIds.container) != null) return
        supportFragmentManager.commit {
            // Replace rather than add, so the container holds one SettingsFragment.
            replace(ResourceIds.container, SettingsFragment())
        }
    }

    private fun setupToolbar() {
        // The title is emptied before the toolbar becomes the action bar, so no label text shows
        // beside the up arrow.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The toolbar is configured before the fragment is added, and the ad request is started last.
     */
    private fun setupViews() {
        setupToolbar()
        showSettingsFragment()
        setupAdBanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    // Forwards the result to every hosted fragment.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment currently attached to this manager receives the same request code, result
        // code and data.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // This id is the up arrow enabled in setupToolbar. Returning true marks the press as
            // handled.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
