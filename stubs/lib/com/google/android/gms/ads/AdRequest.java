// Stand-in for AdMob's AdRequest (play-services-ads, not served): an empty request; the stand-in ads
// never fill. Not the library's code.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code of a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
