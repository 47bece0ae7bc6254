// Stand-in for indicatorseekbar's IndicatorStayLayout (not served): a vertical layout that shows a seek
// bar's indicator above it, kept over the thumb. Not the library's code.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class IndicatorStayLayout extends LinearLayout {

    public IndicatorStayLayout(Context context) {
        this(context, null);
    }

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void attachTo(final IndicatorSeekBar seekBar) {
        Indicator indicator = seekBar.getIndicator();
        if (indicator.isShown()) {
            final View content = indicator.getTopContentView();
            addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The indicator is placed only when the seek bar is laid out, not as the thumb moves,
            // unlike the library, where it follows the thumb.
            seekBar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
                float thumbX = seekBar.getPaddingLeft() + seekBar.getProgressFraction() * track;
                content.setTranslationX(thumbX - content.getWidth() / 2f);
            });
        }
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
