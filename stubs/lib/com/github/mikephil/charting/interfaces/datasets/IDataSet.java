// Stand-in for MPAndroidChart's IDataSet (v2.2 API): what charts and callers read from any data set;
// not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {

    float getYMin();

    float getYMax();

    int getEntryCount();

    T getEntryForXIndex(int xIndex);

    String getLabel();

    int getColor();

    List<Integer> getColors();

    boolean isHighlightEnabled();

    void setValueTypeface(Typeface typeface);
}
