package chart.ui

import android.content.Context
import android.widget.TextView
import app.res.LayoutIds
import app.res.ResourceIds
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class ChartLabelMarker(context: Context) : MarkerView(context, LayoutIds.markerLabel) {

    // Horizontal offset: centres the marker on the point
    override fun getXOffset(xPos: Float): Int {
        // Example: width 80 gives -40, so the marker's middle sits on the point.
        return -(width / 2)
    }

    // Vertical offset: places the marker above the point
    override fun getYOffset(yPos: Float): Int {
        return -height
    }

    // Shows the entry's attached data as text
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val textView = findViewById<TextView>(ResourceIds.markerLabelText)
        // A null entry or null data shows empty text instead of "null".
        textView.text = e?.getData()?.toString() ?: ""
    }
}
