/*
 * Hosts a screen that lists either all cryptos or, when the launching intent carries ARG_MOVERS,
 * crypto movers. That one lazily read value picks the tab, the toolbar title and which sort
 * chooser the menu opens. onCreate registers the view model as a lifecycle observer, then builds
 * the connectivity banner, toolbar, ad banner and fragment in that order. Network listeners live
 * only between onStart and onStop, and their callbacks are forwarded to CryptosScreenerViewModel.
 */
package com.solderex.common.ui.cryptos_screener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import com.solderex.common.ui.cryptos_screener.Hilt_CryptosScreenerActivity as BaseViewBindingActivity
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.base.activity.NetworkManager
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversFragment
import com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversViewModel
import com.solderex.common.ui.common.fragment.cryptos.CryptosFragment
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ToolbarScreenBinding as ActivityCryptosScreenerBinding
import com.google.android.gms.ads.AdListener
import ui.network.ConnectivityBanner
import com.solderex.common.R.menu as RMenu
import app.res.ResourceIds
import com.solderex.common.R.string as StringRes
import screens.TabType

@AndroidEntryPoint
class CryptosScreenerActivity : BaseViewBindingActivity<ActivityCryptosScreenerBinding>(),
    NetworkManager.NetworkListener, ConnectivityBanner.ConnectivityListener {

    override val bindingInflater: (LayoutInflater) -> ActivityCryptosScreenerBinding
        get() = ActivityCryptosScreenerBinding::inflate

    override val activityClass: Class<CryptosScreenerActivity>
        get() = CryptosScreenerActivity::class.java

    private val viewModel: CryptosScreenerViewModel by viewModels()

    /**
     * Built in initView during onCreate; onStart, onResume and onStop all use it, so it must exist
     * before the activity starts.
     */
    private lateinit var networkSnackbar: ConnectivityBanner

    // Set when the screen shows crypto movers instead of the full crypto list
    private val movers by lazy {
        // Only a present key selects movers, and its int is used as an ordinal: 1 picks the second
        // Movers constant, and a value outside the enum's range throws on first read.
        if (intent.extras?.containsKey("ARG_MOVERS") == true) {
            CryptoMoversViewModel.Movers.values()[intent.extras?.getInt("ARG_MOVERS", 0) ?: 0]
        } else null
    }

    /**
     * Recomputed on each access; any value other than GAINERS or LOSERS, including null, falls
     * back to the cryptos title.
     */
    private val titleText
        get() = when (movers) {
            CryptoMoversViewModel.Movers.GAINERS -> getString(StringRes.gainers)
            CryptoMoversViewModel.Movers.LOSERS -> getString(StringRes.losers)
            else -> getString(StringRes.cryptos)
        }

    override fun onNetworkLost() {
        viewModel.onConnected()
    }

    override fun onNetworkResumed() {
        viewModel.onLost()
    }

    private fun initAdBanner() {
        AdMobSmartBanner(
            rootView = findViewById(android.R.id.content),
            adUnitId = getString(StringRes.ad_unit_id)
        ).also {
            // The listener is set before loadAd, so the banner is revealed with animation only
            // once an ad has loaded; the lifecycle observer ties the banner to the activity's
            // lifecycle.
            it.listener = object : AdListener() {
                override fun onAdLoaded() {
                    it.showWithAnimation()
                }
            }
            lifecycle.addObserver(it)
            it.loadAd()
        }
    }

    private fun initToolbar() {
        binding.toolbar.title = titleText
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initView() {
        networkSnackbar = ConnectivityBanner(binding.coordinatorLayout, this)
        initToolbar()
        initAdBanner()
        loadFragment()
    }

    private fun showChooser() {
        if (movers != null) {
            showMoversChooser()
        } else showCryptosChooser()
    }

    private fun loadFragment() {
        val tab = if (movers != null) TabType.CRYPTO_MOVERS else TabType.CRYPTOS
        // deepCopy hands the fragment its own copy of the extras, ARG_MOVERS included, instead of
        // sharing the intent's Bundle.
        navigation.switchTab(tab, intent.extras?.deepCopy())
    }

    private fun showCryptosChooser() {
        // Expects a fragment tagged with the tab's name to be attached; if none is, the non-null
        // cast throws.
        val fragment = supportFragmentManager.findFragmentByTag(TabType.CRYPTOS.name) as CryptosFragment
        val viewModel = fragment.viewModel
        val title = getString(StringRes.choose)
        val items = viewModel.sortOptions.map { it.getDisplayName(context = this) }.toTypedArray()
        // indexOfFirst yields -1 when the current sort is not in sortOptions, and that -1 is
        // passed on as the checked index.
        val checkedItem = viewModel.sortOptions.indexOfFirst { it == viewModel.sort }
        ItemChooserDialog.newInstance(title, items, checkedItem)
            .show(supportFragmentManager.beginTransaction(), viewModel.marketId)
    }

    private fun showMoversChooser() {
        val fragment =
            supportFragmentManager.findFragmentByTag(TabType.CRYPTO_MOVERS.name) as CryptoMoversFragment
        val viewModel = fragment.viewModel
        val title = getString(StringRes.choose)
        val items = viewModel.ranges.map { getString(it.nameRes) }.toTypedArray()
        // Same lookup as the cryptos chooser, over the view model's ranges; the dialog is tagged
        // with its key rather than a market id.
        val checkedItem = viewModel.ranges.indexOfFirst { it == viewModel.range }
        ItemChooserDialog.newInstance(title, items, checkedItem)
            .show(supportFragmentManager.beginTransaction(), viewModel.key)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before initView so the view model observes every lifecycle event that
        // follows.
        lifecycle.addObserver(viewModel)
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(RMenu.cryptos_screener, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ResourceIds.chooser -> {
                showChooser()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Listeners are removed in onStop, so changes while stopped reach no one; this refresh
        // catches them on return.
        networkSnackbar.updateState()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removals in onStop, so connectivity callbacks arrive only while the
        // activity is started.
        networkManager.addListener(this)
        networkManager.addListener(networkSnackbar)
    }

    override fun onStop() {
        super.onStop()
        networkManager.removeListener(this)
        networkManager.removeListener(networkSnackbar)
    }
}
