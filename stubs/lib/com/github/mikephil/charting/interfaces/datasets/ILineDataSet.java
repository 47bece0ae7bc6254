// Stand-in for MPAndroidChart's ILineDataSet (v2.2 API): the type of line data sets; not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
}
