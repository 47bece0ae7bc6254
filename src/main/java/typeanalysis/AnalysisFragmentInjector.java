package typeanalysis;

import com.solderex.common.ui.details_type.fragment.analysis.AnalysisFragment;

/**
 * The fragment component is cast to this type before injecting a AnalysisFragment.
 */
public interface AnalysisFragmentInjector {
    void inject(AnalysisFragment analysisFragment);
}
