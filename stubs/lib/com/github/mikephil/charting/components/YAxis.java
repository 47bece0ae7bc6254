// Stand-in for MPAndroidChart's YAxis (v2.2 API): label settings and the value range the chart works
// out from its data (mAxisMinimum / mAxisMaximum); nothing is drawn. Not the library's code.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /** The range shown, set by the chart when its data changes. */
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private YAxisValueFormatter mYAxisValueFormatter;
    private boolean mCustomAxisMin = false;
    private float mCustomAxisMinValue;
    /** Space above and below the data, in percent of its range. */
    private final float mSpacePercentTop = 10f;
    private final float mSpacePercentBottom = 10f;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mYAxisValueFormatter = formatter;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mCustomAxisMinValue = min;
    }

    /**
     * Sets the shown range from the data's range: a fixed minimum stays as set, otherwise some space is
     * left below the data, and some above it; equal values get a range of one on each side.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mCustomAxisMinValue : dataMin;
        float max = dataMax;
        if (max < min) max = min;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            if (!mCustomAxisMin) min = min - 1f;
            range = Math.abs(max - min);
        }
        mAxisMinimum = mCustomAxisMin ? min : min - range / 100f * mSpacePercentBottom;
        mAxisMaximum = max + range / 100f * mSpacePercentTop;
    }
}
