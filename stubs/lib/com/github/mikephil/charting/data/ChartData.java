// Stand-in for MPAndroidChart's ChartData (v2.2 API): the x labels and data sets a chart shows, with
// their combined y range and entry count; not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final List<T> mDataSets;
    private float mYMin;
    private float mYMax;
    private int mYValCount;

    public ChartData() {
        this(new ArrayList<String>(), new ArrayList<T>());
    }

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
        // This stub does not check that no data set has more entries than there are x labels; the
        // library throws an IllegalArgumentException for that.
        notifyDataChanged();
    }

    public ChartData(List<String> xVals, T dataSet) {
        this(xVals, listOf(dataSet));
    }

    private static <T> List<T> listOf(T item) {
        List<T> list = new ArrayList<>();
        if (item != null) list.add(item);
        return list;
    }

    /** Recomputes the y range and entry count from the data sets. */
    public void notifyDataChanged() {
        mYValCount = 0;
        boolean any = false;
        float min = 0f;
        float max = 0f;
        for (T set : mDataSets) {
            mYValCount += set.getEntryCount();
            if (set.getEntryCount() == 0) continue;
            min = any ? Math.min(min, set.getYMin()) : set.getYMin();
            max = any ? Math.max(max, set.getYMax()) : set.getYMax();
            any = true;
        }
        // Only one range over all data sets is kept, while the library also keeps a separate range
        // for each y axis.
        mYMin = min;
        mYMax = max;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public int getYValCount() {
        return mYValCount;
    }

    /** The entry a highlight points at, or null when it points at nothing. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(highlight.getXIndex());
    }

    public void setValueTypeface(Typeface typeface) {
        for (T set : mDataSets) {
            set.setValueTypeface(typeface);
        }
    }
}
