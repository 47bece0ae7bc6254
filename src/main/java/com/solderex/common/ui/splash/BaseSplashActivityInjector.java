package com.solderex.common.ui.splash;

/**
 * inject() casts the component returned by generatedComponent() to this type.
 */
public interface BaseSplashActivityInjector {
  void inject(BaseSplashActivity baseSplashActivity);
}
