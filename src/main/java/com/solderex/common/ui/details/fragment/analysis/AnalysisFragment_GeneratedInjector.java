package com.solderex.common.ui.details.fragment.analysis;

/**
 * Injects the members of {@link AnalysisFragment}; the fragment component implements it, and
 * {@link Hilt_AnalysisFragment} calls it when the fragment is attached.
 */
public interface AnalysisFragment_GeneratedInjector {
  void injectAnalysisFragment(AnalysisFragment fragment);
}
