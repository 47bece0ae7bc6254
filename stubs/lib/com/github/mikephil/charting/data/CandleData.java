// Stand-in for MPAndroidChart's CandleData (v2.2 API): x labels and a candle data set (for the candle
// renderer); not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleData extends BarLineScatterCandleBubbleData<ICandleDataSet> {

    public CandleData() {
        super();
    }

    public CandleData(List<String> xVals, ICandleDataSet dataSet) {
        super(xVals, dataSet);
    }
}
