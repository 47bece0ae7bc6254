package com.solderex.common.ui.splash_details;

/**
 * inject() casts the component returned by generatedComponent() to this type.
 */
public interface SplashDetailsActivityInjector {
  void inject(SplashDetailsActivity splashDetailsActivity);
}
