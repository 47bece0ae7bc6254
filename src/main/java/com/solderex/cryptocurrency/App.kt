/*
 * Fills the process-wide AppGlobals for this build and then sets up dependency access. The init
 * block sets applicationId and the widget provider classes before onCreate runs, because other
 * code builds names from them. AppGlobals.component is available only after onCreate assigns it,
 * and the alert manager is started last.
 */
package com.solderex.cryptocurrency

import androidx.appcompat.app.AppCompatDelegate
import base.BaseApplication
import com.solderex.cryptocurrency.widget.stock_pair.StockPairWidgetProvider
import com.solderex.cryptocurrency.widget.stocks.StocksWidgetProvider
import app.di2.AppComponent
import app.di2.AppGlobals
import dagger.hilt.android.EntryPointAccessors

class App : BaseApplication() {

    init {
        AppGlobals.isDebuggable = false
        AppGlobals.isAdsEnabled = false
        AppGlobals.versionName = "3.4.3"
        AppGlobals.applicationId = "com.solderex.cryptocurrency"
        AppGlobals.stockPairWidgetProvider = StockPairWidgetProvider::class
        AppGlobals.stocksWidgetProvider = StocksWidgetProvider::class
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        AppGlobals.context = this
        AppGlobals.component = EntryPointAccessors.fromApplication(
                this, AppComponent::class.java
        )
        AppGlobals.component.notificationManager()
        AppGlobals.component.alertManager().start()
    }
}
