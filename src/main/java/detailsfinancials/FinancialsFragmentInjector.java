package detailsfinancials;

import com.solderex.common.ui.details.fragment.financials.FinancialsFragment;

/**
 * The fragment component is cast to this type before injecting a FinancialsFragment.
 */
public interface FinancialsFragmentInjector {
    void inject(FinancialsFragment financialsFragment);
}
