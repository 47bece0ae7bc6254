package com.solderex.common.ui.widget.config.stocks;

import si.a_2;

public final class StocksWidgetConfigViewModelKey implements a_2 {

    /**
     * Returns the key for this binding.
     */
    public static String getViewModelKey() {
        // The key depends only on the class name string above.
        return qi.b_2.c(StocksWidgetConfigViewModelName.getViewModelClassName());
    }
}
