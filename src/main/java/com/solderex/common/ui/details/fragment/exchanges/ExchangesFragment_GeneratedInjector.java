package com.solderex.common.ui.details.fragment.exchanges;

/**
 * Injects the members of {@link ExchangesFragment}; the fragment component implements it, and
 * {@link Hilt_ExchangesFragment} calls it when the fragment is attached.
 */
public interface ExchangesFragment_GeneratedInjector {
  void injectExchangesFragment(ExchangesFragment fragment);
}
