package stocksoverviewinjection;

import com.solderex.common.ui.common.fragment.stocks_overview.StocksOverviewFragment;

/**
 * The fragment component is cast to this type before injecting a StocksOverviewFragment.
 */
public interface StocksOverviewInjector {
    void injectStocksOverviewFragment(StocksOverviewFragment stocksOverviewFragment);
}
