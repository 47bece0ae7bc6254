package market;

import com.solderex.common.ui.common.fragment.market.MarketFragment;

/**
 * The fragment component is cast to this type before injecting a MarketFragment.
 */
public interface MarketFragment_GeneratedInjector {
    void injectMarketFragment(MarketFragment marketFragment);
}
