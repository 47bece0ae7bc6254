// Stand-in for AdMob's AdLoadCallback (play-services-ads, not served): the result of a full-screen ad
// load; not the library's code.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
