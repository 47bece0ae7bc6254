// Stand-in for MPAndroidChart's BaseDataSet (v2.2 API): the style settings a data set is given (colours,
// value text, formatter); they are held, nothing is drawn. Not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {

    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private List<Integer> mValueColors = new ArrayList<>();
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private float mValueTextSize = 17f;
    private Typeface mValueTypeface;
    private ValueFormatter mValueFormatter;

    public BaseDataSet(String label) {
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        mValueColors.add(Color.BLACK);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    /** Replaces every colour by this one. */
    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    @Override
    public int getColor() {
        // An empty colour list gives black in this stub, while the library reads the first colour
        // unchecked, so an empty list throws there.
        return mColors.isEmpty() ? Color.BLACK : mColors.get(0);
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueColors = new ArrayList<>();
        mValueColors.add(color);
    }

    public void setValueTextColors(List<Integer> colors) {
        mValueColors = colors;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    @Override
    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        // A null formatter is stored here; the library ignores null and keeps the formatter it
        // had.
        mValueFormatter = formatter;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }
}
