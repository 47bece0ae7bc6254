/*
 * Sets up an MPAndroidChart bar chart with fixed styling and then fills it with labelled bars. The
 * constructor runs configureChart once: it turns off touch zooming, highlighting, the legend and
 * the right axis, styles both axes, and installs an empty BarData. After that, each showData call
 * replaces the whole data set. The theme-based text colors, sizes and typefaces used here come
 * from ChartRendererBase. Five theme colors are resolved once and applied to the bars in order.
 */
package chart

import android.graphics.Color
import com.solderex.common.R.color as ColorRes
import com.solderex.common.R.dimen as DimenRes
import com.github.mikephil.charting.charts.BarChart
import com.solderex.common.model.preferences.Theme
import common.getColor
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.utils.ViewPortHandler

class BarChartHelper(private val chart: BarChart, theme: Theme) :
    ChartRendererBase(chart.context, theme) {

    /**
     * Resolved to color ints once at construction, so showData does no resource lookups; each
     * showData call hands the same list to the data set.
     */
    private val barColors: List<Int> = listOf(
        ColorRes.barColor1,
        ColorRes.barColor2,
        ColorRes.barColor3,
        ColorRes.barColor4,
        ColorRes.barColor5
    ).map { getColor(context, it) }.toList()

    init {
        // Divides the pixel dimension by screen density to get a dp value, since the chart's
        // text-size setters take dp; for example 24 px at density 2.0 gives 12. This must be set
        // before configureChart, which reads it.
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
        chart.axisRight.setEnabled(false)
        chart.axisLeft.setEnabled(true)
        chart.xAxis.setEnabled(true)
        chart.setDrawValueAboveBar(false)

        chart.legend.setEnabled(false)
        chart.setDescription("")
        chart.setDescriptionTextSize(descriptionTextSize)
        chart.setDescriptionColor(secondaryTextColor)
        chart.setGridBackgroundColor(Color.TRANSPARENT)

        val xAxis = chart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(labelTextSize)
        xAxis.setTextColor(primaryTextColor)
        // A skip count of 0 asks for a label under every bar instead of letting the axis thin them
        // out.
        xAxis.setLabelsToSkip(0)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setYOffset(8f)

        val yAxis = chart.axisLeft
        yAxis.setTextSize(labelTextSize)
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        yAxis.removeAllLimitLines()
        yAxis.setTextColor(primaryTextColor)
        // Pinning the minimum at 0 keeps bars starting from the baseline even when all values are
        // large.
        yAxis.setAxisMinValue(0f)
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(false)
        yAxis.setValueFormatter { value, axis -> formatAxisLabel(value, axis) }

        // An empty BarData lets the chart draw with nothing loaded until showData supplies real
        // entries.
        chart.setData(BarData())

        xAxis.setTypeface(getRegularTypeface())
        yAxis.setTypeface(getRegularTypeface())
    }

    /**
     * Builds a new data set from the y entries, sets it on the chart together with the x labels,
     * and then asks the chart to recompute and redraw. Earlier data is replaced, not merged.
     */
    fun showData(chartData: BarChartData) {
        val dataSet = BarDataSet(chartData.yVals, "")
        dataSet.setDrawValues(true)
        dataSet.setValueTextColor(Color.WHITE)
        dataSet.setValueTypeface(getRegularTypeface())
        dataSet.setValueTextSize(labelTextSize)
        dataSet.setBarSpacePercent(25f)

        chart.setData(BarData(chartData.xVals, dataSet))

        // Colors and the value formatter are set after setData on the same dataSet object the
        // chart now holds, so they still apply when the chart is redrawn below.
        dataSet.setColors(barColors)
        dataSet.setValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
            formatBarLabel(
                value,
                entry,
                dataSetIndex,
                viewPortHandler
            )
        }

        // notifyDataSetChanged recomputes axis ranges for the new entries, and invalidate then
        // schedules the redraw.
        chart.notifyDataSetChanged()
        chart.invalidate()
    }

    class BarChartData(val yVals: List<BarEntry>, val xVals: List<String>)

    companion object {
        /**
         * Truncates rather than rounds, so 12.7 shows as "12".
         */
        private fun formatAxisLabel(value: Float, axis: YAxis?) = value.toInt().toString()

        // Bars too short to fit a label stay unlabelled
        private fun formatBarLabel(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ) =
            if (value > 4f) value.toInt().toString() else ""
    }
}
