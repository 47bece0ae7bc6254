/*
 * Dagger factory whose get returns the ViewModel class name from
 * StockPairWidgetConfigViewModelName. The not-null check cannot trip, because that method returns
 * a string literal.
 */
package com.solderex.common.ui.widget.config.stock_pair;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StockPairWidgetConfigViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    /**
     * Returns the key for this binding.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(StockPairWidgetConfigViewModelName.getViewModelClassName());
    }
}
