// Stand-in for MPAndroidChart's IPieDataSet (v2.2 API): the type of pie data sets; not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IPieDataSet extends IDataSet<Entry> {
}
