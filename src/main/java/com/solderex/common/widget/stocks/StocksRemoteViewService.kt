/*
 * Gives collection widgets a StockWidgetFactory built from the application context and the binding
 * intent; the intent must not be null.
 */
package com.solderex.common.widget.stocks

import android.content.Intent
import android.widget.RemoteViewsService
import app.widget.stocks.StockWidgetFactory

class StocksRemoteViewService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent?): StockWidgetFactory {
        return StockWidgetFactory(applicationContext!!, intent!!)
    }
}
