/*
 * Configures a stocks home-screen widget: it resolves which widget id to edit, opens the settings
 * screen through navigation, and on the floating button copies the settings fragment's choices
 * into per-widget preferences before triggering a refresh. The result intent is set to cancelled
 * as soon as the id is known, so only saveWidgetConfig turns it into RESULT_OK, while back and
 * toolbar up just finish. initWidgetId must run before setupViews and before any save, since every
 * preference write is keyed by widgetId.
 */
package com.solderex.common.ui.widget.config.stocks

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import app.binding.FabRecyclerBinding as ActivityWidgetConfigStocksBinding
import com.solderex.common.ui.widget.config.stocks.fragment.config_settings.ConfigSettingsFragment
import com.solderex.common.widget.service.UpdateStocksWidgetWorker
import app.di2.AppGlobals
import screens.TabType
import app.widget.WidgetUtils
import app.widget.preferences.WidgetPreferences

class StocksWidgetConfigActivity : Hilt_StocksWidgetConfigActivity<ActivityWidgetConfigStocksBinding>() {

    private val viewModel by viewModels<StocksWidgetConfigViewModel>()

    companion object {
        // Returned unchanged by getTextSizes.
        val sdkVersions = arrayOf("13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25")

        /** The text sizes, in sp, the size chooser offers. */
        fun getTextSizes() = sdkVersions
    }

    /**
     * Starts invalid; initWidgetId replaces it from the launching intent, and isUpdateMode records
     * whether it came from the update extra rather than the standard one.
     */
    var widgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID
        private set
    private lateinit var resultIntent: Intent
    var isUpdateMode = false
        private set

    override val bindingInflater: (LayoutInflater) -> ActivityWidgetConfigStocksBinding
        get() = ActivityWidgetConfigStocksBinding::inflate

    override val activityClass: Class<StocksWidgetConfigActivity> get() {
        return StocksWidgetConfigActivity::class.java
    }

    private fun initWidgetId() {
        val extras = intent.extras

        extras?.let {
            // Bundle.getInt returns 0 for a missing key, which equals INVALID_APPWIDGET_ID, so an
            // intent without the update extra falls through to the standard widget id extra.
            widgetId = it.getInt("EXTRA_UPDATE_APPWIDGET_ID")
            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                isUpdateMode = true
            } else {
                widgetId = it.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
                )
            }

        }

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
        }

        // The host receives the widget id with RESULT_CANCELED unless saving later replaces it
        // with RESULT_OK.
        resultIntent = Intent()
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        setResult(Activity.RESULT_CANCELED, resultIntent)
    }

    private fun setupToolbar() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupViews() {
        setupToolbar()
        binding.fab.setOnClickListener(::onSaveClick)
        navigation.navigate(TabType.WIDGET_STOCKS_CONFIG_SETTINGS)
    }

    private fun onSaveClick(view: View) {
        saveWidgetConfig()
    }

    private fun saveWidgetConfig() {
        // The cast needs the settings fragment to be attached under its TabType tag, which
        // setupViews arranges by navigating there.
        val configSettingsFragment =
            supportFragmentManager.findFragmentByTag(TabType.WIDGET_STOCKS_CONFIG_SETTINGS.toString()) as ConfigSettingsFragment
        val prefs = WidgetPreferences(this)
        // A category must already be chosen before saving; it is stored as its type name and id
        // joined by '#'.
        with(configSettingsFragment.viewModel.category.value!!) {
            prefs.setCategory("${type.name}#${id}", widgetId)
        }
        prefs.setDisplayMode(configSettingsFragment.displayMode, widgetId)
        prefs.setBackgroundAlpha(configSettingsFragment.backgroundAlpha, widgetId)
        prefs.setCorners(configSettingsFragment.corners, widgetId)
        prefs.setTheme(configSettingsFragment.theme, widgetId)
        prefs.setTextSize(configSettingsFragment.textSize, widgetId)
        prefs.setStyle(configSettingsFragment.style, widgetId)
        prefs.setShowValues(configSettingsFragment.showValues, widgetId)

        // Zeroing the last-update time, then asking the provider to redraw and scheduling the
        // periodic worker, makes the new settings take effect without waiting for the old
        // interval.
        viewModel.resetUpdateInterval()
        WidgetUtils.instance.requestUpdate(applicationContext, AppGlobals.classProvider.getStocksWidgetProvider().java)
        UpdateStocksWidgetWorker.schedulePeriodic(applicationContext)

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Leaves with the RESULT_CANCELED set in initWidgetId, so nothing is saved.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWidgetId()
        // Registering the ViewModel lets its ON_START handler begin loading quotes.
        lifecycle.addObserver(viewModel)
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
