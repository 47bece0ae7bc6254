package com.solderex.cryptocurrency.ui.main.fragment.news_categories;

/**
 * Injects the members of {@link NewsCategoriesFragment}; the fragment component implements it, and
 * {@link Hilt_NewsCategoriesFragment} calls it when the fragment is attached.
 */
public interface NewsCategoriesFragment_GeneratedInjector {
  void injectNewsCategoriesFragment(NewsCategoriesFragment fragment);
}
