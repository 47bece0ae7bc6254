package sustainability;

import com.solderex.common.ui.details_type.fragment.sustainability.SustainabilityFragment;

/**
 * The fragment component is cast to this type before injecting a SustainabilityFragment.
 */
public interface SustainabilityFragmentInjector {
    void inject(SustainabilityFragment sustainabilityFragment);
}
