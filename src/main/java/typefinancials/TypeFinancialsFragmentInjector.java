package typefinancials;

import com.solderex.common.ui.details_type.fragment.financials.FinancialsFragment;

/**
 * The fragment component is cast to this type before injecting a FinancialsFragment.
 */
public interface TypeFinancialsFragmentInjector {
    void inject(FinancialsFragment financialsFragment);
}
