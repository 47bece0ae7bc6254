// Stand-in for AdMob's FullScreenContentCallback (play-services-ads, not served): full-screen ad events,
// no-ops by default; not the library's code.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
