package cryptos;

import com.solderex.common.ui.common.fragment.cryptos.CryptosFragment;

/**
 * The fragment component is cast to this type before injecting a CryptosFragment.
 */
public interface CryptosFragment_GeneratedInjector {
    void injectCryptosFragment(CryptosFragment cryptosFragment);
}
