/*
 * Builds the main screen: on creation it sets up the toolbar, bottom navigation, ad banner and
 * account icon, then asks for notification permission on Android 13 and later. Bottom-navigation
 * picks become tab switches on `navigation`, and the tab name is saved to preferences so the same
 * tab opens next time. Network callbacks are forwarded to the view model, which turns them into
 * bus events. Listeners are registered only between onStart and onStop. Results from launched
 * activities either recreate the screen or import a backup.
 */
package com.solderex.common.ui.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import app.calendar2.AuthHelper
import app.backup2.BackupManager
import com.google.android.gms.ads.AdListener
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.solderex.common.R
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.base.activity.NetworkManager
import com.solderex.common.databinding.ActivityMainBinding
import com.solderex.common.ui.common.dialog.account.AccountDialog
import com.solderex.common.ui.common.dialog.rate_us.RateUsDialog
import fragments.Appearable
import javax.inject.Inject
import app.more.MoreBottomSheet
import ui.network.ConnectivityBanner
import app.preferences.AppPreferences
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import screens.Destination
import screens.NavType
import screens.TabType

open class BaseMainActivity : Hilt_BaseMainActivity<ActivityMainBinding>(), ConnectivityBanner.ConnectivityListener, NetworkManager.NetworkListener {

    /* Managers */
    @Inject
    lateinit var preferences: AppPreferences
    /** The name subclasses read [preferences] under. */
    protected val prefs: AppPreferences get() = preferences
    @Inject
    lateinit var backupManager: BackupManager

    /* Other */
    private lateinit var networkSnackbar: ConnectivityBanner
    private val viewModel by viewModels<BaseMainViewModel>()

    override val bindingInflater: (LayoutInflater) -> ActivityMainBinding get() = ActivityMainBinding::inflate

    override val activityClass: Class<BaseMainActivity> get() = javaClass

    protected open fun onPreCreate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the superclass onCreate, and so before initViews first touches binding.
        onPreCreate()
        super.onCreate(savedInstanceState)
        initViews()
        requestNotificationPermission()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    private fun initViews() {
        // Must be created here, before onStart registers it as a network listener; the lateinit
        // field would throw if it were read earlier.
        networkSnackbar = ConnectivityBanner(binding.coordinatorLayout, this)

        setupToolbar()
        setupBottomNavigation()
        setupAdBanner()
        setupAccountIconListener()
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionX.init(this)
                .permissions(Manifest.permission.POST_NOTIFICATIONS)
                .onExplainRequestReason { scope, deniedList ->
                    showNotificationPermissionDenied(scope, deniedList)
                }
                .request(null)
        }
    }

    private fun setupToolbar() {
        // The toolbar keeps an empty title; visible titles go through titleText via setTitleText.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
    }

    private fun setupBottomNavigation() {
        // An intent carrying the portfolio extra forces the portfolio tab and also stores it as
        // the saved tab. Otherwise the saved name is used, which may be null; getMenuIdForPage
        // accepts a null page.
        val defaultTab = if (intent.hasExtra("EXTRA_OPEN_PORTFOLIO_ID")) {
            val portfolio = TabType.PORTFOLIO
            preferences.mainActivityFragment = portfolio.name
            portfolio.name
        } else {
            preferences.mainActivityFragment
        }

        val itemId = getMenuIdForPage(defaultTab)
        // The listener is attached only afterwards, so the initial tab switch happens once,
        // through the explicit selectNavigationItem call.
        binding.bottomNavigation.selectedItemId = itemId
        selectNavigationItem(itemId)

        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            onBottomNavItemSelected(item)
        }
    }

    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        return selectNavigationItem(item.itemId)
    }

    /**
     * The return value tells the bottom bar whether to highlight the item. Portfolio switches tabs
     * and saves its name. More opens the bottom sheet and returns false, so the previous item
     * stays highlighted. Any other id returns true without changing tabs.
     */
    protected open fun selectNavigationItem(itemId: Int): Boolean {
        val newTab = when (itemId) {
            R.id.navigation_portfolio -> TabType.PORTFOLIO
            R.id.navigation_more -> {
                MoreBottomSheet.newInstance().show(supportFragmentManager, MoreBottomSheet::class.java.simpleName)
                return false
            }
            else -> return true
        }

        navigation.selectTab(newTab)
        preferences.mainActivityFragment = newTab.name

        return true
    }

    private fun showNotificationPermissionDenied(
        scope: ExplainScope,
        deniedList: List<String>,
    ) {
        val message = getString(R.string.notification_permission_rationale)
        val positiveText = getString(R.string.notification_permission_positive)
        val negativeText = getString(R.string.notification_permission_negative)
        scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
    }

    private fun setupAccountIconListener() {
        binding.accountIcon.setOnClickListener(::onAccountIconClick)
    }

    private fun onAccountIconClick(view: View) {
        // A signed-in Firebase user gets the account dialog; with no current user, Google sign-in
        // starts instead.
        val currentUser = Firebase.auth.currentUser
        if (currentUser != null) {
            AccountDialog.newInstance().showWithClassTag(supportFragmentManager)
        } else {
            startGoogleSignIn()
        }
    }

    private fun setupAdBanner() {
        // The banner is attached to the content root and shown with an animation only once an ad
        // loads. As a lifecycle observer, it receives this activity's lifecycle events.
        val view = findViewById<View>(android.R.id.content)
        val adUnitId = getString(R.string.admob_banner_id)
        val adBanner = AdMobSmartBanner(view, adUnitId).apply {
            setListener(object : AdListener() {
                override fun onAdLoaded() {
                    showWithAnimation()
                }
            })
        }
        lifecycle.addObserver(adBanner)
        adBanner.loadAd()
    }

    protected open fun getMenuIdForPage(page: String?): Int {
        return if (page == TabType.PORTFOLIO.name) R.id.navigation_portfolio
        else R.id.navigation_portfolio
    }

    /**
     * Acts only when the current tab equals the given type. It then looks up the fragment tagged
     * with that tab's name and plays its appear animation if it is Appearable. It returns null
     * when the tab differs or no such fragment exists.
     */
    protected fun restorePreviousFragment(previousFragmentType: NavType): Unit? {
        val currentTab = navigation.currentTab.takeIf {
            it == previousFragmentType
        }
        return currentTab?.let { tabType ->
            val fragment = supportFragmentManager
                .findFragmentByTag(tabType.name) as? Appearable
            fragment?.let { it.onAppearWithAnimation() }
        }
    }

    fun setTitleText(resId: Int) {
        binding.titleText.setText(resId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Search and refresh are consumed and return true. Refresh only posts a RefreshEvent
        // through the view model. Other items fall through to super.
        when (item.itemId) {
            R.id.action_search -> navigation.openScreen(Destination.SEARCH)
            R.id.action_refresh -> viewModel.emitRefresh()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Added here and removed in onStop, so network callbacks reach this activity and the
        // banner only while it is started.
        networkManager.addListener(this)
        networkManager.addListener(networkSnackbar)

        RateUsDialog().show(this, false)
    }

    override fun onStop() {
        super.onStop()
        networkManager.removeListener(this)
        networkManager.removeListener(networkSnackbar)
    }

    override fun onResume() {
        super.onResume()
        // Brings the banner in line with the current connectivity each time the screen resumes.
        networkSnackbar.updateState()
    }

    override fun onNetworkLost() = viewModel.clear()

    /**
     * Regaining the network posts a DataChangedEvent for bus subscribers.
     */
    override fun onNetworkResumed() = viewModel.emitDataChanged()

    override fun onAuthUserChanged(firebaseUser: FirebaseUser?) {
        // Auth callbacks can arrive after the activity is finishing or destroyed; binding the
        // avatar is skipped then.
        if (!isFinishing && !isDestroyed) {
            AuthHelper.bindUserAvatar(
                binding.accountIcon,
                binding.providerIcon,
                firebaseUser
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Recreates the screen
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    recreate()
                }
            }
            // Restores a backup from the picked file
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A result with no Uri, or a Uri without a path, shows the restore-error toast
                    // instead of importing.
                    data?.data
                        ?.takeIf { it.path != null }
                        ?.let(backupManager::importBackup)
                        ?: Toast.makeText(this, getString(R.string.backup_restore_error), Toast.LENGTH_SHORT).show()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back is handed entirely to navigation.close(); the default back handling is not called.
        navigation.close()
    }

    companion object
}
