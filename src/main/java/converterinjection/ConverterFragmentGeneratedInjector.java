package converterinjection;

import com.solderex.common.ui.main.fragment.converter.ConverterFragment;

/**
 * The fragment component is cast to this type before injecting a ConverterFragment.
 */
public interface ConverterFragmentGeneratedInjector {
    void injectConverterFragment(ConverterFragment converterFragment);
}
