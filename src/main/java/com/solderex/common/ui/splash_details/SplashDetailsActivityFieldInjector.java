/*
 * Static setters that each store one dependency into a SplashDetailsActivity field: Ads into ads,
 * UserSync into realtimeDatabase, and RemoteConfigManager into remoteConfig.
 */
package com.solderex.common.ui.splash_details;

import ads.Ads;

import app.sync.UserSync;

public final class SplashDetailsActivityFieldInjector {

  public static void injectPrimaryField(SplashDetailsActivity instance, Ads adsParam) {
    instance.ads = adsParam;
  }

  public static void injectSecondaryField(SplashDetailsActivity instance,
      UserSync realtimeDatabaseParam) {
    instance.realtimeDatabase = realtimeDatabaseParam;
  }

  public static void injectTertiaryField(SplashDetailsActivity instance,
      app.remoteconfig.RemoteConfigManager remoteConfigParam) {
    instance.remoteConfig = remoteConfigParam;
  }
}
