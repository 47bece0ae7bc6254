package portfoliosinjection;

import com.solderex.common.ui.common.fragment.portfolios_overview.PortfoliosOverviewFragment;

/**
 * The fragment component is cast to this type before injecting a PortfoliosOverviewFragment.
 */
public interface PortfoliosOverviewInjector {
    void injectPortfoliosOverviewFragment(PortfoliosOverviewFragment portfoliosOverviewFragment);
}
