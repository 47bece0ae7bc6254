// Stand-in for MPAndroidChart's ICandleDataSet (v2.2 API): the type of candle data sets; not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.CandleEntry;

public interface ICandleDataSet extends IBarLineScatterCandleBubbleDataSet<CandleEntry> {
}
