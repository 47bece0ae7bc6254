// Stand-in for MPAndroidChart's IBarLineScatterCandleBubbleDataSet (v2.2 API): the type of data sets of the charts with x and y axes; not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
}
