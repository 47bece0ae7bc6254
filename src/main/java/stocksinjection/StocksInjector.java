package stocksinjection;

import com.solderex.common.ui.common.fragment.stocks.StocksFragment;

/**
 * The fragment component is cast to this type before injecting a StocksFragment.
 */
public interface StocksInjector {
    void injectStocksFragment(StocksFragment stocksFragment);
}
