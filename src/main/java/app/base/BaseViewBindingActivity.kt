/*
 * Base activity for view-binding screens. onCreate colours the system bars from the saved theme,
 * applies appearance and task description, calls super, and inflates the subclass binding and sets
 * it as content. It then gets the navigator and a network manager and starts the data observers.
 * Portfolio, stock and share database streams feed one MediatorLiveData observed with the activity
 * as owner, which refreshes app widgets once more than three changes have arrived. The binding is
 * held only from onCreate to onDestroy, and back presses go to the navigator.
 */
package app.base

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.calendar2.ActivityThemer
import app.di2.AppGlobals
import app.di2.ComponentHolder
import app.navigation.Navigator
import com.solderex.common.R.color as ColorRes
import app.widget.WidgetUtils
import com.solderex.common.base.activity.NetworkManager
import com.solderex.common.base.activity.StubViewBinding as ItemChooserBinding
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import com.solderex.common.model.preferences.Theme
import dagger.hilt.android.EntryPointAccessors

/**
 * Base view binding activity.
 *
 */
abstract class BaseViewBindingActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate after the binding is set up. Reading it earlier throws because it is
     * lateinit, and the private setter keeps subclasses from replacing it.
     */
    lateinit var networkManager: NetworkManager
        private set
    lateinit var navigation: Navigator

    /**
     * Both are read from AppGlobals.appComponent when the activity object is constructed, so that
     * component must exist before any subclass is instantiated.
     */
    private val settings = AppGlobals.appComponent.preferences()
    private val appState = AppGlobals.appComponent.appState()

    private var _binding: VB? = null

    abstract val bindingInflater: (LayoutInflater) -> VB
    abstract val activityClass: Class<out BaseViewBindingActivity<VB>>

    /** The screen's class as callers name it (ad placements, analytics); same as activityClass. */
    fun getScreenClass(): Class<out BaseViewBindingActivity<VB>> = activityClass

    /**
     * Non-null view of _binding: the !! throws if it is read before onCreate has inflated it or
     * after onDestroy has cleared it.
     */
    val binding: VB
        get() = _binding!!

    fun hideKeyboard() {
        val token = window.decorView.rootView.windowToken
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(token, 0)
    }

    /**
     * Merges portfolio, stock and share changes into one Boolean stream; each source change pushes
     * true through liveData.value.
     */
    private fun observeDataSources() {
        val dao = AppGlobals.appComponent.database()
        val liveData = MediatorLiveData<Boolean>()
        liveData.addSource(dao.portfolioDao.observePortfolios(), Observer(PortfolioListObserver(liveData)))
        liveData.addSource(dao.stockDao.observeStock(), Observer(StockObserver(liveData)))
        liveData.addSource(dao.shareDao.observeShares(), Observer(ShareListObserver(liveData)))

        liveData.observe(this, object : Observer<Boolean> {

            // The counter lives in this anonymous observer, so it starts from zero for each
            // activity instance. Emissions 1 to 3 change nothing, and emission 4 and every later
            // one trigger a widget update.
            private var count = 0

            override fun onChanged(value: Boolean) {
                onUpdated(value)
            }

            fun onUpdated(value: Boolean) {
                count++
                // The first three emissions are skipped before widgets are refreshed
                if (count > 3) {
                    WidgetUtils.update(applicationContext, AppGlobals.widgetProviderClass.java)
                }
            }

        })
    }

    private fun observeAppState() {
        appState.currencyMap.value
    }

    /**
     * Runs pending finalizers, then asks the runtime to collect twice; both collection calls are
     * requests that the VM may ignore.
     */
    fun forceGc() {
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
    }

    protected open fun applyAppearance() {
        ActivityThemer.applyTheme(this)
    }

    override fun onBackPressed() {
        navigation.goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The light navigation bar flag exists only from API 26, so that branch sets both light
        // flags. API 23 to 25 can only lighten the status bar and keeps the nav bar in the
        // systemBar colour. Below API 23 the bars are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (settings.theme === Theme.DARK) {
                window.statusBarColor = getColor(ColorRes.systemBar);
                window.navigationBarColor = getColor(ColorRes.systemBar)
                window.setBackgroundDrawableResource(ColorRes.windowBackground)
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                window.statusBarColor = Color.WHITE
                window.navigationBarColor = Color.WHITE
                window.setBackgroundDrawableResource(android.R.color.white)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (settings.theme === Theme.DARK) {
                window.navigationBarColor = getColor(ColorRes.systemBar)
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = Color.WHITE
                window.navigationBarColor = getColor(ColorRes.systemBar)
            }
        }

        applyAppearance()
        ActivityThemer.applyTaskDescription(this)

        super.onCreate(savedInstanceState)
        _binding = bindingInflater.invoke(layoutInflater)
        if (binding !is ItemChooserBinding)
            setContentView(binding.root)

        navigation = EntryPointAccessors.fromActivity(this, ComponentHolder::class.java).component

        networkManager = NetworkManager(this)

        observeDataSources()
        observeAppState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy so the binding getter cannot return views of a destroyed
        // activity; a later read throws instead.
        _binding = null
    }

    /**
     * Each of these three adapters ignores its value and sets true. LiveData dispatches every
     * setValue even when the value is unchanged, so each source change still reaches the observer
     * in observeDataSources.
     */
    private class PortfolioListObserver(private val liveData: MediatorLiveData<Boolean>) : (List<Portfolio>) -> Unit {
        override fun invoke(value: List<Portfolio>) {
            onPortfoliosLoaded(value)
        }

        private fun onPortfoliosLoaded(value: List<Portfolio>) {
            liveData.value = true
        }
    }

    private class StockObserver(private val liveData: MediatorLiveData<Boolean>) : (Stock?) -> Unit {
        override fun invoke(value: Stock?) {
            onStockLoaded(value)
        }

        private fun onStockLoaded(value: Stock?) {
            liveData.value = true
        }
    }

    private class ShareListObserver(val liveData: MediatorLiveData<Boolean>) : (List<Share>) -> Unit {
        override fun invoke(value: List<Share>) {
            onSharesLoaded(value)
        }

        private fun onSharesLoaded(value: List<Share>) {
            liveData.value = true
        }
    }
}
