/*
 * Dagger factory returning the stocks ViewModel class name. The not-null check always passes,
 * since the name is a literal.
 */
package com.solderex.common.ui.widget.config.stocks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StocksWidgetConfigViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    /**
     * Returns the key for this binding.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(StocksWidgetConfigViewModelName.getViewModelClassName());
    }
}
