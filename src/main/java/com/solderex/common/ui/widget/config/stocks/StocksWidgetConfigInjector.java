/*
 * Contract the activity component implements, so the base class can inject the stocks activity.
 */
package com.solderex.common.ui.widget.config.stocks;

public interface StocksWidgetConfigInjector {
    void injectActivity(StocksWidgetConfigActivity activity);
}
