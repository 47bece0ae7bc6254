// Stand-in for MPAndroidChart's CandleDataSet (v2.2 API): candle entries, whose y range runs from the
// lowest low to the highest high, plus the candle colours and styles it is given (for the candle
// renderer); nothing is drawn. Not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {

    private int mIncreasingColor;
    private int mDecreasingColor;
    private int mShadowColor;
    private boolean mShadowColorSameAsCandle;
    private float mShadowWidth = 3f;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected void calcMinMax() {
        List<CandleEntry> entries = getYVals();
        if (entries == null || entries.isEmpty()) {
            mYMin = 0f;
            mYMax = 0f;
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (CandleEntry e : entries) {
            min = Math.min(min, e.getLow());
            max = Math.max(max, e.getHigh());
        }
        mYMin = min;
        mYMax = max;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
    }

    public void setShadowColorSameAsCandle(boolean sameAsCandle) {
        mShadowColorSameAsCandle = sameAsCandle;
    }

    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }
}
