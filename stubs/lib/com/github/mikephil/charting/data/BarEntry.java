// Stand-in for MPAndroidChart's BarEntry (v2.2 API): a bar's value at an x index; not the library's code.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }
}
