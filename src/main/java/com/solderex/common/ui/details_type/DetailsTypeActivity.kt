/*
 * Hosts one details fragment chosen by intent extras, below a toolbar with an up button, with an
 * ad banner and a connectivity banner. onCreate builds everything through initViews. onStart and
 * onStop register and unregister both this activity and the banner with networkManager as a pair,
 * and onResume refreshes the banner. When the network returns, a DataChangedEvent is posted to the
 * app event bus.
 */
package com.solderex.common.ui.details_type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import app.di2.AppGlobals as App
import com.solderex.common.R
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.base.activity.NetworkManager
import app.binding.ToolbarScreenBinding as ActivityDetailsTypeBinding
import com.solderex.common.model.Stock
import com.solderex.common.ui.details.DetailsType
import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeFragment
import events.DataChangedEvent
import com.google.android.gms.ads.AdListener
import ui.network.ConnectivityBanner

class DetailsTypeActivity : Hilt_DetailsTypeActivity<ActivityDetailsTypeBinding>(),
    ConnectivityBanner.ConnectivityListener, NetworkManager.NetworkListener {

    override val activityClass: Class<DetailsTypeActivity>
        get() = DetailsTypeActivity::class.java

    override val bindingInflater: (LayoutInflater) -> ActivityDetailsTypeBinding
        get() = ActivityDetailsTypeBinding::inflate

    /**
     * This is assigned in initViews during onCreate, so onStart, onResume and onStop, which all
     * run later, can use it.
     */
    private lateinit var networkSnackbar: ConnectivityBanner

    private fun showAdBanner() {
        // The listener is attached before loadAd is called, so a loaded ad triggers
        // showWithAnimation. The banner is also added as an observer of this activity's lifecycle.
        val adBanner =
            AdMobSmartBanner(findViewById(android.R.id.content), getString(R.string.admob_banner_id)).apply {
                listener = object : AdListener() {
                    override fun onAdLoaded() {
                        showWithAnimation()
                    }
                }
            }.also {
                lifecycle.addObserver(it)
            }

        adBanner.loadAd()
    }

    private fun addDetailsFragment() {
        // A missing EXTRA_STOCK throws IllegalArgumentException. An absent type index defaults to
        // 0, which picks the first DetailsType constant, and an index outside values() throws.
        val stock = requireNotNull(intent.getParcelableExtra<Stock>("EXTRA_STOCK"))
        val detailsType =
            DetailsType.values()[intent.getIntExtra("EXTRA_DETAILS_TYPE", 0)]
        supportFragmentManager.beginTransaction().apply {
            // Using replace means a re-run of onCreate swaps in a fresh fragment instead of
            // stacking another. The enum name becomes the tag, and a null from newInstance throws
            // on !!.
            replace(
                R.id.fragmentContainerView,
                DetailsTypeFragment.newInstance(
                    context = this@DetailsTypeActivity,
                    fragmentClass = detailsType.fragment,
                    stock = stock,
                )!!,
                detailsType.name,
            )
            commit()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            // The title is cleared so the toolbar shows no text, and the up arrow enabled below is
            // handled in onOptionsItemSelected.
            title = ""
            setSupportActionBar(this)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initViews() {
        // Connectivity Banner
        networkSnackbar = ConnectivityBanner(
            targetView = binding.coordinatorLayout,
            listener = this,
        )
        // Toolbar
        setupToolbar()
        // Fragment
        addDetailsFragment()
        // AdMob
        showAdBanner()
    }

    override fun onNetworkResumed() {
        // Update data
        App.component.eventBus().post(DataChangedEvent())
    }

    override fun onNetworkLost() {
        // Do nothing
    }

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        networkSnackbar.updateState()
    }

    override fun onStart() {
        super.onStart()
        networkManager.addListener(this)
        networkManager.addListener(networkSnackbar)
    }

    override fun onStop() {
        super.onStop()
        networkManager.removeListener(this)
        networkManager.removeListener(networkSnackbar)
    }

    companion object
}
