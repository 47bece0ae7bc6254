package com.solderex.cryptocurrency.ui.main.fragment.markets;

/**
 * Injects the members of {@link MarketsFragment}; the fragment component implements it, and
 * {@link Hilt_MarketsFragment} calls it when the fragment is attached.
 */
public interface MarketsFragment_GeneratedInjector {
  void injectMarketsFragment(MarketsFragment fragment);
}
