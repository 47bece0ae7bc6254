// Stand-in for MPAndroidChart's BarDataSet (v2.2 API): bar entries plus the bar settings it is given;
// nothing is drawn. Not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float mBarSpace = 0.15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Space between bars in percent of a bar's full width (v2 semantics). */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }
}
