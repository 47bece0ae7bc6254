/*
 * Sets up an MPAndroidChart scatter chart with a tap-to-show label marker, and swaps its data on
 * request. init turns the label dimension into a dp value and then runs configureChart once.
 * configureChart styles both axes from the theme, turns off zooming, dragging and the legend, and
 * installs ChartLabelMarker. setChartData replaces the data, redraws, and then hides any marker
 * and highlight left from the previous data.
 */
package chart

import android.graphics.Color
import android.view.View
import app.calendar2.ColorUtils
import com.solderex.common.R.dimen as DimenRes
import chart.ui.ChartLabelMarker
import com.github.mikephil.charting.charts.ScatterChart
import com.solderex.common.model.preferences.Theme
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.ScatterData

class ScatterChartHelper(private val chart: ScatterChart, theme: Theme) :
    ChartRendererBase(chart.context, theme) {

    init {
        // The pixel size divided by density gives the dp value the axis text setters expect; 24 px
        // at density 2.0 becomes 12. It must be set before configureChart reads it.
        labelTextSize =
            context.resources.getDimension(DimenRes.chartLabelTextSize) / context.resources.displayMetrics.density
        configureChart()
    }

    private fun configureChart() {
        chart.setExtraBottomOffset(6f)
        // Tap highlighting is left on here, so a tap can select a point and show the marker view
        // set below.
        chart.setHighlightPerTapEnabled(true)
        chart.setHighlightPerDragEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setScaleEnabled(false)
        chart.axisRight.setEnabled(false)
        chart.axisLeft.setEnabled(true)
        chart.xAxis.setEnabled(true)

        chart.setMarkerView(ChartLabelMarker(context))

        chart.legend.setEnabled(false)
        chart.setDescription("")
        chart.setDescriptionTextSize(descriptionTextSize)
        chart.setDescriptionColor(secondaryTextColor)
        chart.setGridBackgroundColor(Color.TRANSPARENT)

        val yAxis = chart.axisLeft
        yAxis.setTextSize(labelTextSize)
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        yAxis.setTextColor(primaryTextColor)
        yAxis.setDrawAxisLine(false)
        // Keeps the axis's current grid color but scales its alpha to 0.3, so horizontal grid
        // lines stay faint.
        yAxis.setGridColor(ColorUtils.withAlpha(yAxis.getGridColor(), 0.3f))

        val xAxis = chart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(labelTextSize)
        xAxis.setTextColor(primaryTextColor)
        xAxis.setLabelsToSkip(0)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setYOffset(8f)

        xAxis.setTypeface(getRegularTypeface())
        yAxis.setTypeface(getRegularTypeface())
    }

    /**
     * Hides the marker view if one is set. Highlighting index -1 with the listener not called then
     * drops the selection without firing callbacks.
     */
    fun hideMarker() {
        chart.markerView?.visibility = View.GONE
        chart.highlightValue(-1, -1, false)
    }

    fun setChartData(chartData: ScatterData) {
        chart.setData(chartData)
        chart.notifyDataSetChanged()
        chart.invalidate()
        // Runs after the redraw so a marker from the old data set is not left on screen against
        // new points.
        hideMarker()
    }
}
