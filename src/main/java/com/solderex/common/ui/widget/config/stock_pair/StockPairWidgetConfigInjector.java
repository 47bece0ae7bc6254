/*
 * Contract the activity component implements, so the activity base class can inject its fields.
 */
package com.solderex.common.ui.widget.config.stock_pair;

public interface StockPairWidgetConfigInjector {
    void injectActivity(StockPairWidgetConfigActivity activity);
}
