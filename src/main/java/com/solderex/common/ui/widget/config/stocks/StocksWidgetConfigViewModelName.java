/*
 * Holds the fully qualified class name of the stocks configuration ViewModel as a constant string.
 */
package com.solderex.common.ui.widget.config.stocks;

public final class StocksWidgetConfigViewModelName {

    public static String getViewModelClassName() {
        return "com.solderex.common.ui.widget.config.stocks.StocksWidgetConfigViewModel";
    }
}
