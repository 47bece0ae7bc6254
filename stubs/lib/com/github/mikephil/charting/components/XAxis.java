// Stand-in for MPAndroidChart's XAxis (v2.2 API): position and label settings; nothing is drawn. Not the library's code.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mLabelsToSkip = -1;
    private XAxisValueFormatter mXAxisValueFormatter;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setLabelsToSkip(int count) {
        mLabelsToSkip = count;
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        mXAxisValueFormatter = formatter;
    }
}
