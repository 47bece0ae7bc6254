/*
 * Holds the fully qualified class name of the stock pair configuration ViewModel as a constant
 * string.
 */
package com.solderex.common.ui.widget.config.stock_pair;

public final class StockPairWidgetConfigViewModelName {

    public static String getViewModelClassName() {
        return "com.solderex.common.ui.widget.config.stock_pair.StockPairWidgetConfigViewModel";
    }
}
