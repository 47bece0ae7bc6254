package chart

import android.graphics.Color
import app.res.ColorRes
import app.res.DimenRes
import com.github.mikephil.charting.charts.BarChart
import com.solderex.common.model.preferences.Theme
import common.getColor
import g4.f_2
import g4.g_2
import h4.a_2
import h4.b_2
import h4.c_2
import h4.l_2
import o4.h_2

class BarChartHelper(private val chart: BarChart, theme: Theme) :
    ChartRendererBase(chart.context, theme) {

    /**
     * Five colors resolved once from resources at construction.
     */
    private val barColors: List<Int> = listOf(
        ColorRes.barColor1,
        ColorRes.barColor2,
        ColorRes.barColor3,
        ColorRes.barColor4,
        ColorRes.barColor5
    ).map { getColor(context, it) }.toList()

    init {
        // Pixels divided by density gives dp, e.g. 24 px at density 2.0 gives 12. Must be set
        // before configureChart reads it.
        labelTextSize =
            context.resources.getDimension(DimenRes.chartLabelTextSize) / context.resources.displayMetrics.density
        configureChart()
    }

    private fun configureChart() {
        chart.setExtraBottomOffset(6f)
        chart.setHighlightPerTapEnabled(false)
        chart.setHighlightPerDragEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setScaleEnabled(false)
        chart.axisRight.g(false)
        chart.axisLeft.g(true)
        chart.xAxis.g(true)
        chart.setDrawValueAboveBar(false)

        chart.legend.g(false)
        chart.setDescription("")
        chart.setDescriptionTextSize(descriptionTextSize)
        chart.setDescriptionColor(secondaryTextColor)
        chart.setGridBackgroundColor(Color.TRANSPARENT)

        val xAxis = chart.xAxis
        xAxis.N(f_2.a_2.BOTTOM)
        xAxis.i(labelTextSize)
        xAxis.h(primaryTextColor)
        xAxis.M(0)
        xAxis.B(false)
        xAxis.A(false)
        xAxis.l(8f)

        val yAxis = chart.axisLeft
        yAxis.i(labelTextSize)
        yAxis.c0(g_2.b_2.OUTSIDE_CHART)
        yAxis.y()
        yAxis.h(primaryTextColor)
        yAxis.z(0f)
        yAxis.A(false)
        yAxis.B(false)
        // Axis labels are integers only.
        yAxis.d0 { value, axis -> formatAxisLabel(value, axis) }

        // Empty data so the chart holds a data object before the first showData.
        chart.setData(a_2())

        xAxis.j(getRegularTypeface())
        yAxis.j(getRegularTypeface())
    }

    fun showData(chartData: BarChartData) {
        val dataSet = b_2(chartData.yVals, "")
        dataSet.K0(true)
        dataSet.L0(Color.WHITE)
        dataSet.v(getRegularTypeface())
        dataSet.N0(labelTextSize)
        dataSet.T0(25f)

        chart.setData(a_2(chartData.xVals, dataSet))

        dataSet.J0(barColors)
        // Labels show only for values above 4, truncated: 4.9 gives "4", 4.0 gives blank.
        dataSet.W { value, entry, dataSetIndex, viewPortHandler ->
            formatBarLabel(
                value,
                entry,
                dataSetIndex,
                viewPortHandler
            )
        }

        chart.v()
        chart.invalidate()
    }

    /**
     * Bar entries and their x labels, passed together into the chart data in showData.
     */
    class BarChartData(val yVals: List<c_2>, val xVals: List<String>)

    companion object {
        /**
         * toInt truncates toward zero: 2.7 gives "2", -2.7 gives "-2".
         */
        private fun formatAxisLabel(value: Float, axis: g_2?) = value.toInt().toString()

        // Bars too short to fit a label stay unlabelled
        private fun formatBarLabel(
            value: Float,
            entry: l_2?,
            dataSetIndex: Int,
            viewPortHandler: h_2?
        ) =
            if (value > 4f) value.toInt().toString() else ""
    }
}
