package com.solderex.common.ui.details.fragment.crypto_profile;

/**
 * Injects the members of {@link CryptoProfileFragment}; the fragment component implements it, and
 * {@link Hilt_CryptoProfileFragment} calls it when the fragment is attached.
 */
public interface CryptoProfileFragment_GeneratedInjector {
  void injectCryptoProfileFragment(CryptoProfileFragment fragment);
}
