// Stand-in for AdMob's LoadAdError (play-services-ads, not served): the error every stand-in ad load
// ends with; not the library's code.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
