package detailsrates;

import com.solderex.common.ui.details.fragment.rates.RatesFragment;

/**
 * The fragment component is cast to this type before injecting a RatesFragment.
 */
public interface RatesFragmentInjector {
    void inject(RatesFragment ratesFragment);
}
