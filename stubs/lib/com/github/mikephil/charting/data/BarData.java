// Stand-in for MPAndroidChart's BarData (v2.2 API): x labels and bar data sets, with the space between
// bar groups; not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {

    private float mGroupSpace = 0.8f;

    public BarData() {
        super();
    }

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals, dataSet);
    }

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /** Space between groups of bars in percent of a bar's width (v2 semantics). */
    public void setGroupSpace(float percent) {
        mGroupSpace = percent / 100f;
    }
}
