package currencies;

import com.solderex.common.ui.common.fragment.currencies.CurrenciesFragment;

/**
 * The fragment component is cast to this type before injecting a CurrenciesFragment.
 */
public interface CurrenciesFragment_GeneratedInjector {
    void injectCurrenciesFragment(CurrenciesFragment currenciesFragment);
}
