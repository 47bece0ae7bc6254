package portfoliosinjection;

import com.solderex.common.ui.main.fragment.portfolios.PortfoliosFragment;

/**
 * The fragment component is cast to this type before injecting a PortfoliosFragment.
 */
public interface PortfoliosFragmentGeneratedInjector {
    void injectPortfoliosFragment(PortfoliosFragment portfoliosFragment);
}
