// Stand-in for MPAndroidChart's Entry (v2.2 API): one y value at an x index, with optional attached
// data; not the library's code.
package com.github.mikephil.charting.data;

public class Entry {

    private final float mVal;
    private final int mXIndex;
    private final Object mData;

    public Entry(float val, int xIndex, Object data) {
        mVal = val;
        mXIndex = xIndex;
        mData = data;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public Object getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "Entry(xIndex=" + mXIndex + ", val=" + mVal + ")";
    }
}
