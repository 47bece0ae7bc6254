package newscategoriesinjection;

import com.solderex.common.ui.main.fragment.news_categories.NewsCategoriesFragment;

/**
 * The fragment component is cast to this type before injecting a NewsCategoriesFragment.
 */
public interface NewsCategoriesFragmentGeneratedInjector {
    void injectNewsCategoriesFragment(NewsCategoriesFragment newsCategoriesFragment);
}
