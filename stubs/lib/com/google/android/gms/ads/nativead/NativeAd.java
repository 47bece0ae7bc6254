// Stand-in for AdMob's NativeAd (play-services-ads, not served): the assets a native ad offers; the
// stand-in ads never fill, so none is ever made. Not the library's code.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract List<Image> getImages();

    public abstract void destroy();

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
