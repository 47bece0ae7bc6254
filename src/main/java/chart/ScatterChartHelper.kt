package chart

import android.graphics.Color
import android.view.View
import app.calendar2.ColorUtils
import app.res.DimenRes
import chart.ui.ChartLabelMarker
import com.github.mikephil.charting.charts.ScatterChart
import com.solderex.common.model.preferences.Theme
import g4.f_2
import g4.g_2
import h4.t_2

class ScatterChartHelper(private val chart: ScatterChart, theme: Theme) :
    ChartRendererBase(chart.context, theme) {

    init {
        // getDimension returns pixels; dividing by density gives the dp value, e.g. 24 px at
        // density 2.0 gives 12. Set before configureChart, which reads it.
        labelTextSize =
            context.resources.getDimension(DimenRes.chartLabelTextSize) / context.resources.displayMetrics.density
        configureChart()
    }

    private fun configureChart() {
        chart.setExtraBottomOffset(6f)
        chart.setHighlightPerTapEnabled(true)
        chart.setHighlightPerDragEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setScaleEnabled(false)
        chart.axisRight.g(false)
        chart.axisLeft.g(true)
        chart.xAxis.g(true)

        // The marker is hidden again after every data change by hideMarker.
        chart.setMarkerView(ChartLabelMarker(context))

        chart.legend.g(false)
        chart.setDescription("")
        chart.setDescriptionTextSize(descriptionTextSize)
        chart.setDescriptionColor(secondaryTextColor)
        chart.setGridBackgroundColor(Color.TRANSPARENT)

        val yAxis = chart.axisLeft
        yAxis.i(labelTextSize)
        yAxis.c0(g_2.b_2.OUTSIDE_CHART)
        yAxis.h(primaryTextColor)
        yAxis.A(false)
        yAxis.D(ColorUtils.withAlpha(yAxis.p(), 0.3f))

        val xAxis = chart.xAxis
        xAxis.N(f_2.a_2.BOTTOM)
        xAxis.i(labelTextSize)
        xAxis.h(primaryTextColor)
        xAxis.M(0)
        xAxis.B(false)
        xAxis.A(false)
        xAxis.l(8f)

        xAxis.j(getRegularTypeface())
        yAxis.j(getRegularTypeface())
    }

    fun hideMarker() {
        chart.markerView?.visibility = View.GONE
        chart.o(-1, -1, false)
    }

    fun setChartData(chartData: t_2) {
        chart.setData(chartData)
        chart.v()
        chart.invalidate()
        // Runs after each data swap so a marker from the previous data is not left showing.
        hideMarker()
    }
}
