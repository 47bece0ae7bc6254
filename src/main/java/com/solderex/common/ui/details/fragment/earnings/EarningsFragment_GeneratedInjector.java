package com.solderex.common.ui.details.fragment.earnings;

/**
 * Injects the members of {@link EarningsFragment}; the fragment component implements it, and
 * {@link Hilt_EarningsFragment} calls it when the fragment is attached.
 */
public interface EarningsFragment_GeneratedInjector {
  void injectEarningsFragment(EarningsFragment fragment);
}
