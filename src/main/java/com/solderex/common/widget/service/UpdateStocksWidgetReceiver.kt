/*
 * On any broadcast it receives, this receiver keeps the refresh schedule in step with whether
 * widgets are placed. It starts the periodic worker when there are widgets and cancels every
 * update when there are none.
 */
package com.solderex.common.widget.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.widget.WidgetUtils

class UpdateStocksWidgetReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context is ignored, so nothing is scheduled or cancelled.
        context?.let {
            if (WidgetUtils.hasWidgets()) {
                UpdateStocksWidgetWorker.schedulePeriodic(context)
            } else {
                UpdateStocksWidgetWorker.cancelUpdates(context)
            }
        }
    }
}
