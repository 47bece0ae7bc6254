/*
 * Static setters write the given objects straight into fields of a DetailsActivity, so those
 * fields must be reachable from this package.
 */
package com.solderex.common.ui.details;

import com.solderex.common.ads.admob.AdMobWaitInterstitial;

import app.preferences.AppPreferences;

public final class DetailsFieldSetter {
  public static void setAd(DetailsActivity instance, AppPreferences adParam) {
    instance.analyticsTracker = adParam;
  }

  public static void setInterstitial(DetailsActivity instance,
      AdMobWaitInterstitial interstitialParam) {
    instance.waitInterstitial = interstitialParam;
  }
}
