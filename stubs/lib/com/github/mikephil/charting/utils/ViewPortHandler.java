// Stand-in for MPAndroidChart's ViewPortHandler (v2.2 API): the chart's size and content offsets, as
// handed to value formatters; not the library's code.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    private float mChartWidth;
    private float mChartHeight;
    private final float[] mOffsets = new float[4];

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mOffsets[0] = offsetLeft;
        mOffsets[1] = offsetTop;
        mOffsets[2] = offsetRight;
        mOffsets[3] = offsetBottom;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }
}
