package cryptomovers;

import com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversFragment;

/**
 * The fragment component is cast to this type before injecting a CryptoMoversFragment.
 */
public interface CryptoMoversFragment_GeneratedInjector {
    void injectCryptoMoversFragment(CryptoMoversFragment cryptoMoversFragment);
}
