/*
 * Static setters that each store one dependency into a BaseSplashActivity field: Ads into ads,
 * UserSync into realtimeDatabase, and RemoteConfigManager into remoteConfig.
 */
package com.solderex.common.ui.splash;

import ads.Ads;

import app.sync.UserSync;

public final class BaseSplashActivityFieldInjector {

  public static void injectPrimaryField(BaseSplashActivity instance, Ads adsParam) {
    instance.ads = adsParam;
  }

  public static void injectSecondaryField(BaseSplashActivity instance,
      UserSync realtimeDatabaseParam) {
    instance.realtimeDatabase = realtimeDatabaseParam;
  }

  public static void injectTertiaryField(BaseSplashActivity instance,
      app.remoteconfig.RemoteConfigManager remoteConfigParam) {
    instance.remoteConfig = remoteConfigParam;
  }
}
