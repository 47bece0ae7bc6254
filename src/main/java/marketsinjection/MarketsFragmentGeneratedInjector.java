package marketsinjection;

import com.solderex.common.ui.main.fragment.markets.MarketsFragment;

/**
 * The fragment component is cast to this type before injecting a MarketsFragment.
 */
public interface MarketsFragmentGeneratedInjector {
    void injectMarketsFragment(MarketsFragment marketsFragment);
}
