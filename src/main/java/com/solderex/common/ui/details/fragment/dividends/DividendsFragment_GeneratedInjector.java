package com.solderex.common.ui.details.fragment.dividends;

/**
 * Injects the members of {@link DividendsFragment}; the fragment component implements it, and
 * {@link Hilt_DividendsFragment} calls it when the fragment is attached.
 */
public interface DividendsFragment_GeneratedInjector {
  void injectDividendsFragment(DividendsFragment fragment);
}
