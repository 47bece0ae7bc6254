// Stand-in for indicatorseekbar's IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, not
// served): a plain SeekBar holding a float range and progress, with the builder calls the app makes and
// an Indicator above the thumb. Not the library's code.
package com.warkiz.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * This stub extends SeekBar, whereas the library's IndicatorSeekBar is a View that draws its own
 * track and thumb.
 */
@SuppressLint("AppCompatCustomView")
public class IndicatorSeekBar extends SeekBar {

    /** Integer steps the float range is spread over. */
    private static final int STEPS = 1000;

    private final float mMin;
    private final float mMax;
    /**
     * The progress is fixed when the bar is built. Dragging moves only the SeekBar's integer
     * progress, so getProgressText and the indicator keep the built value, unlike the library,
     * where the indicator follows the thumb.
     */
    private final float mProgress;
    private final boolean mProgressValueFloat;
    private final boolean mUserSeekable;
    private int mDecimalScale = 1;
    private final Indicator mIndicator;

    IndicatorSeekBar(Builder builder) {
        super(builder.context);
        mMin = builder.min;
        mMax = builder.max;
        mProgress = Math.max(mMin, Math.min(mMax, builder.progress));
        mProgressValueFloat = builder.progressValueFloat;
        mUserSeekable = builder.userSeekable;
        setMax(STEPS);
        setProgress(mMax == mMin ? 0 : Math.round((mProgress - mMin) / (mMax - mMin) * STEPS));
        setThumbTintList(ColorStateList.valueOf(builder.thumbColor));
        setProgressTintList(ColorStateList.valueOf(builder.trackProgressColor));
        setProgressBackgroundTintList(ColorStateList.valueOf(builder.trackBackgroundColor));
        mIndicator = new Indicator(builder.context, this, builder.indicatorType, builder.indicatorColor,
                builder.indicatorTextColor, builder.indicatorTopContentViewLayoutId);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void setDecimalScale(int scale) {
        mDecimalScale = scale;
        mIndicator.refresh();
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    /** Where the thumb stands in the range, 0 to 1. */
    float getProgressFraction() {
        return mMax == mMin ? 0f : (mProgress - mMin) / (mMax - mMin);
    }

    /** The progress as the indicator shows it: with the decimal scale when float values are on. */
    String getProgressText() {
        if (!mProgressValueFloat) return String.valueOf(Math.round(mProgress));
        return new BigDecimal(Float.toString(mProgress)).setScale(mDecimalScale, RoundingMode.HALF_UP).toPlainString();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUserSeekable && super.onTouchEvent(event);
    }

    public static class Builder {

        final Context context;
        float max = 100f;
        float min = 0f;
        float progress = 0f;
        boolean progressValueFloat = false;
        boolean userSeekable = true;
        int indicatorType = 1;
        int indicatorColor = 0xFF_FF_4A_4A;
        int indicatorTextColor = 0xFF_FF_FF_FF;
        int indicatorTopContentViewLayoutId = 0;
        int thumbColor = 0xFF_FF_4A_4A;
        /**
         * thumbSize, trackProgressSize and trackBackgroundSize are stored but never read, so in
         * this stub the sizes have no effect, unlike the library, which draws with them.
         */
        int thumbSize = 14;
        int trackProgressColor = 0xFF_FF_4A_4A;
        int trackProgressSize = 2;
        int trackBackgroundColor = 0xFF_D7_D7_D7;
        int trackBackgroundSize = 2;

        Builder(Context context) {
            this.context = context;
        }

        public Builder progressValueFloat(boolean isFloat) {
            progressValueFloat = isFloat;
            return this;
        }

        public Builder max(float max) {
            this.max = max;
            return this;
        }

        public Builder min(float min) {
            this.min = min;
            return this;
        }

        public Builder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public Builder indicatorColor(int color) {
            indicatorColor = color;
            return this;
        }

        public Builder indicatorTopContentViewLayoutId(int layoutId) {
            indicatorTopContentViewLayoutId = layoutId;
            return this;
        }

        public Builder indicatorTextColor(int color) {
            indicatorTextColor = color;
            return this;
        }

        public Builder thumbColor(int color) {
            thumbColor = color;
            return this;
        }

        public Builder thumbSize(int sizeDp) {
            thumbSize = sizeDp;
            return this;
        }

        public Builder showIndicatorType(int type) {
            indicatorType = type;
            return this;
        }

        public Builder trackProgressSize(int sizeDp) {
            trackProgressSize = sizeDp;
            return this;
        }

        public Builder trackProgressColor(int color) {
            trackProgressColor = color;
            return this;
        }

        public Builder trackBackgroundSize(int sizeDp) {
            trackBackgroundSize = sizeDp;
            return this;
        }

        public Builder trackBackgroundColor(int color) {
            trackBackgroundColor = color;
            return this;
        }

        public Builder userSeekable(boolean seekable) {
            userSeekable = seekable;
            return this;
        }

        public IndicatorSeekBar build() {
            return new IndicatorSeekBar(this);
        }
    }
}
