package chart

import android.graphics.Color
import android.view.View
import com.solderex.common.R.color as ColorRes
import com.solderex.common.R.dimen as DimenRes
import chart.ui.ChartLabelMarker
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BaseDataSet
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.preferences.Theme
import common.getColor as getColorCompat

/**
 * Bar chart setup. Pinch scaling and double-tap zoom are off. Tap highlighting follows
 * markerEnabled, and drag highlighting is always off.
 */
class BarChartRenderer(
    private val barChart: BarChart,
    theme: Theme,
    private val zeroBasedLeftAxis: Boolean = true,
    private val drawValues: Boolean = true,
    private val showEmptyLabels: Boolean = true,
    private val useCustomColors: Boolean = false,
    private  val markerEnabled: Boolean = false,
    // Axes, legend and pinch scaling; the defaults are the plain bar chart's.
    private val isXAxisEnabled: Boolean = true,
    private val isYAxisLeftEnabled: Boolean = false,
    private val isYAxisRightEnabled: Boolean = false,
    private val isLegendEnabled: Boolean = false,
    private val isScaleEnabled: Boolean = false
) : ChartRendererBase(barChart.context, theme) {

    /**
     * Indexed by data set position in setChartData. Without useCustomColors, at most two data sets
     * can be passed.
     */
    private val barColors = listOf(ColorRes.chartBarPrimary, ColorRes.chartBarSecondary).map {
        context.getColorCompat(it)
    }

    init {
        // Label text size
        labelTextSize = context.resources.getDimension(DimenRes.chartLabelTextSize) /
            context.resources.displayMetrics.density

        configureChart()
    }

    private fun configureChart() {
        barChart.apply {
            setExtraBottomOffset(6f)
            setHighlightPerTapEnabled(markerEnabled)
            setHighlightPerDragEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setScaleEnabled(isScaleEnabled)

            axisRight.setEnabled(isYAxisRightEnabled)
            axisLeft.setEnabled(isYAxisLeftEnabled)
            xAxis.setEnabled(isXAxisEnabled)

            // Marker
            if (markerEnabled) {
                setMarkerView(ChartLabelMarker(context))
            }

            // Always start at zero
            if (zeroBasedLeftAxis) {
                axisLeft.setAxisMinValue(0f)
            }

            legend.apply {
                setEnabled(isLegendEnabled)
            }
            setDescription("")
            setDescriptionTextSize(descriptionTextSize)
            setDescriptionColor(secondaryTextColor)
            setGridBackgroundColor(Color.TRANSPARENT)
            xAxis.apply {
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setTextSize(labelTextSize)
                setTextColor(primaryTextColor)
                setLabelsToSkip(0)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setYOffset(8f)
            }
            // Empty data until setChartData supplies real data.
            data = BarData()
            xAxis.setTypeface(regularTypeface)
        }
    }

    fun clearChart() {
        barChart.apply {
            // The marker view is only set when markerEnabled is true, hence the null check.
            markerView?.visibility = View.GONE
            highlightValue(-1, -1, false)
        }
    }

    fun setChartData(chartData: BarChartData) {
        chartData.barDataSets.forEachIndexed { index, dataSet ->
            dataSet.apply {
                setDrawValues(drawValues)
                if (!useCustomColors) {
                    setColor(barColors[index])
                    setValueTextColor(barColors[index])
                }
                setValueTypeface(regularTypeface)
                setValueTextSize(labelTextSize)
                setBarSpacePercent(20f)

                // Hide labels of zero values unless empty labels are shown
                setValueFormatter { _, barEntry, _, _ ->
                    val value = if (!showEmptyLabels && barEntry.getVal() == 0f) "" else barEntry?.getData()?.toString() ?: ""
                    value
                }
            }
        }

        barChart.apply {
            // Data is replaced on every call. clearChart then runs so no popup or highlight from
            // earlier data is left showing.
            data = BarData(chartData.xValues, chartData.barDataSets)
            data.setGroupSpace(30f)
            notifyDataSetChanged()
            invalidate()

            // Clear chart
            clearChart()
        }
    }

    /**
     * The volume bars under a price chart: one data set of the chart data's bar entries, labelled
     * by its bar x values, or by the price x values when it has none. The stock is taken in the
     * same call form as the line and candle renderers; the bars do not depend on it.
     */
    fun setChartData(chartData: ChartData, stock: Stock) =
        setChartData(BarChartData(listOf(BarDataSet(chartData.barEntries, "")), chartData.xBarChartVals ?: chartData.xVals))

    class BarChartData(
        val barDataSets: List<BarDataSet>,
        val xValues: List<String>
    ) {
        companion object {
            /** Data sets given as the library's base type (each one a BarDataSet); a null label shows blank. */
            operator fun invoke(dataSets: List<BaseDataSet<BarEntry>>, xValues: List<String?>) =
                BarChartData(dataSets.map { it as BarDataSet }, xValues.map { it.orEmpty() })
        }
    }
}
