package com.solderex.common.ui.details_type;

/**
 * The object returned by generatedComponent() is cast to this type, so it must implement it.
 */
public interface DetailsTypeActivityInjector {
  void inject(DetailsTypeActivity detailsTypeActivity);
}
