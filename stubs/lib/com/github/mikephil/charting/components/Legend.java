// Stand-in for MPAndroidChart's Legend (v2.2 API): holds its settings, draws nothing; not the library's code.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
