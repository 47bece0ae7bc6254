// Stand-in for MPAndroidChart's IScatterDataSet (v2.2 API): the type of scatter data sets; not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IScatterDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
}
