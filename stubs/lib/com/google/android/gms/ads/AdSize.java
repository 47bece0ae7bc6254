// Stand-in for AdMob's AdSize (play-services-ads, not served): a banner's width and height in dp (-1 =
// full width, -2 = automatic height); not the library's code.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * An anchored adaptive banner of the given width: its height is about 15% of the screen's current
     * height, kept between 50 and 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(metrics.heightPixels / metrics.density);
        int height = Math.max(50, Math.min(90, Math.round(screenHeightDp * 0.15f)));
        return new AdSize(width, height);
    }

    @Override
    public String toString() {
        return (mWidth == FULL_WIDTH ? "FULL" : String.valueOf(mWidth)) + "x"
                + (mHeight == AUTO_HEIGHT ? "AUTO" : String.valueOf(mHeight)) + "_as";
    }
}
