// Stand-in for MPAndroidChart's Easing (v2.2 API): the easing option the app names; the stand-in charts
// do not animate. Not the library's code.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseOutQuad
    }
}
