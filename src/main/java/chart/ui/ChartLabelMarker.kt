package chart.ui

import android.content.Context
import android.widget.TextView
import app.res.LayoutIds
import app.res.ResourceIds
import g4.e_2
import h4.l_2
import j4.c_2

class ChartLabelMarker(context: Context) : e_2(context, LayoutIds.markerLabel) {

    // Horizontal offset: centres the marker on the point
    override fun b(xPos: Float): Int {
        // Example: width 80 gives -40, so the marker's middle sits on the point.
        return -(width / 2)
    }

    // Vertical offset: places the marker above the point
    override fun c(yPos: Float): Int {
        return -height
    }

    // Shows the entry's attached data as text
    override fun d(e: l_2?, highlight: c_2?) {
        val textView = findViewById<TextView>(ResourceIds.markerLabelText)
        // A null entry or null data shows empty text instead of "null".
        textView.text = e?.a()?.toString() ?: ""
    }
}
