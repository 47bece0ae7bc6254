package com.solderex.common.ui.widget.config.stock_pair;

import si.a_2;

public final class StockPairWidgetConfigViewModelKey implements a_2 {

    /**
     * Returns the key for this binding.
     */
    public static String getViewModelKey() {
        // The key depends only on the class name string above.
        return qi.b_2.c(StockPairWidgetConfigViewModelName.getViewModelClassName());
    }
}
