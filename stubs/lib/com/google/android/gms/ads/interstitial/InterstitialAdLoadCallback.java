// Stand-in for AdMob's InterstitialAdLoadCallback (play-services-ads, not served); not the library's code.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
