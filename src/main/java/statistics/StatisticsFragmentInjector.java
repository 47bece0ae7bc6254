package statistics;

import com.solderex.common.ui.details_type.fragment.statistics.StatisticsFragment;

/**
 * The fragment component is cast to this type before injecting a StatisticsFragment.
 */
public interface StatisticsFragmentInjector {
    void inject(StatisticsFragment statisticsFragment);
}
