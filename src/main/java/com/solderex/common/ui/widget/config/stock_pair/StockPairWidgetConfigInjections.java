/*
 * Static setters that assign an EventBus and a NetworkChecker to the eventBus and network fields
 * of a StockPairWidgetConfigActivity; each sets one field and returns.
 */
package com.solderex.common.ui.widget.config.stock_pair;

import network.NetworkChecker;

import org.greenrobot.eventbus.EventBus;

public final class StockPairWidgetConfigInjections {

    public static void setViewModelFactory(StockPairWidgetConfigActivity activity, EventBus eventBus) {
        activity.eventBus = eventBus;
    }

    public static void setNavigator(StockPairWidgetConfigActivity activity, NetworkChecker networkChecker) {
        activity.network = networkChecker;
    }
}
