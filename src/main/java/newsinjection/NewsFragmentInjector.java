package newsinjection;

import com.solderex.common.ui.common.fragment.news.NewsFragment;

/**
 * The fragment component is cast to this type before injecting a NewsFragment.
 */
public interface NewsFragmentInjector {
    void injectNewsFragment(NewsFragment newsFragment);
}
