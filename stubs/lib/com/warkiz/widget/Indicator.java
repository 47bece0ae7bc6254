// Stand-in for indicatorseekbar's Indicator (not served): the view shown above the seek bar's thumb,
// either the given top-content layout or a plain label with the progress. Not the library's code.
package com.warkiz.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class Indicator {

    /** showIndicatorType value for no indicator. */
    static final int NONE = 0;

    private final IndicatorSeekBar mSeekBar;
    private final int mType;
    private final View mTopContentView;
    private final TextView mProgressLabel;

    Indicator(Context context, IndicatorSeekBar seekBar, int type, int color, int textColor, int topContentLayoutId) {
        mSeekBar = seekBar;
        mType = type;
        if (topContentLayoutId != 0) {
            mTopContentView = LayoutInflater.from(context).inflate(topContentLayoutId, null, false);
            mProgressLabel = null;
        } else {
            mProgressLabel = new TextView(context);
            mProgressLabel.setTextColor(textColor);
            mProgressLabel.setBackgroundColor(color);
            mTopContentView = mProgressLabel;
        }
        refresh();
    }

    public View getTopContentView() {
        return mTopContentView;
    }

    boolean isShown() {
        return mType != NONE;
    }

    /** Shows the current progress in the plain label (a given layout keeps its own text). */
    void refresh() {
        if (mProgressLabel != null) mProgressLabel.setText(mSeekBar.getProgressText());
    }
}
