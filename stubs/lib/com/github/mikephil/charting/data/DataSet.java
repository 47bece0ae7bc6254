// Stand-in for MPAndroidChart's DataSet (v2.2 API): holds the entries and keeps their y range and count;
// not the library's code.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    private final List<T> mYVals;
    protected float mYMin;
    protected float mYMax;

    public DataSet(List<T> yVals, String label) {
        super(label);
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        calcMinMax();
    }

    /** Recomputes the y range; call after the entry list was changed. */
    public void notifyDataSetChanged() {
        calcMinMax();
    }

    protected void calcMinMax() {
        if (mYVals.isEmpty()) {
            mYMin = 0f;
            mYMax = 0f;
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (T e : mYVals) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
        }
        mYMin = min;
        mYMax = max;
    }

    public List<T> getYVals() {
        return mYVals;
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    /** The entry at this x index, else the one nearest to it; null when there are no entries. */
    @Override
    public T getEntryForXIndex(int xIndex) {
        T nearest = null;
        for (T e : mYVals) {
            if (e.getXIndex() == xIndex) return e;
            if (nearest == null
                    || Math.abs(e.getXIndex() - xIndex) < Math.abs(nearest.getXIndex() - xIndex)) {
                nearest = e;
            }
        }
        return nearest;
    }
}
