package app.di2;

import android.app.Activity;

import ads.Ads;
import app.remoteconfig.RemoteConfigManager;
import com.solderex.common.ads.admob.AdMobWaitInterstitial;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.scopes.ActivityScoped;

/**
 * Objects that belong to one activity.
 */
@Module
public final class ActivityScopeModule {

  private ActivityScopeModule() {
  }

  /**
   * Shows the interstitial over this activity once it has loaded.
   */
  @Provides
  @ActivityScoped
  static AdMobWaitInterstitial provideWaitInterstitial(Activity activity, Ads ads, RemoteConfigManager remoteConfig) {
    return new AdMobWaitInterstitial(activity, ads, remoteConfig);
  }
}
