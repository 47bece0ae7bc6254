// Stand-in for MPAndroidChart's LineDataSet (v2.2 API): entries plus the line and fill settings it is
// given; nothing is drawn. Not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Records its settings with no way to read them back; setLineWidth stores the width unclamped,
 * where MPAndroidChart limits it to 0.2–10 dp.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private boolean mDrawFilled = false;
    private boolean mDrawCircles = true;
    private boolean mDrawCubic = false;
    private float mLineWidth = 2.5f;
    private int mFillColor;
    private int mFillAlpha = 85;
    private Drawable mFillDrawable;
    private int mHighLightColor;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }
}
