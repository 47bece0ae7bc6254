package chart

import android.graphics.Color
import android.view.View
import app.res.ColorRes
import app.res.DimenRes
import chart.ui.ChartLabelMarker
import com.github.mikephil.charting.charts.BarChart
import com.solderex.common.model.preferences.Theme
import common.getColorCompat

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
    private  val markerEnabled: Boolean = false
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
            setScaleEnabled(false)

            axisRight.g(false)
            axisLeft.g(false)
            xAxis.g(true)

            // Marker
            if (markerEnabled) {
                setMarkerView(ChartLabelMarker(context))
            }

            // Always start at zero
            if (zeroBasedLeftAxis) {
                axisLeft.z(0f)
            }

            legend.apply {
                g(false)
            }
            setDescription("")
            setDescriptionTextSize(descriptionTextSize)
            setDescriptionColor(secondaryTextColor)
            setGridBackgroundColor(Color.TRANSPARENT)
            xAxis.apply {
                N(g4.f_2.a_2.BOTTOM)
                i(labelTextSize)
                h(primaryTextColor)
                M(0)
                B(false)
                A(false)
                l(8f)
            }
            // Empty data until setChartData supplies real data.
            data = h4.a_2()
            xAxis.j(regularTypeface)
        }
    }

    fun clearChart() {
        barChart.apply {
            // The marker view is only set when markerEnabled is true, hence the null check.
            markerView?.visibility = View.GONE
            o(-1, -1, false)
        }
    }

    fun setChartData(chartData: BarChartData) {
        chartData.barDataSets.forEachIndexed { index, dataSet ->
            dataSet.apply {
                K0(drawValues)
                if (!useCustomColors) {
                    I0(barColors[index])
                    L0(barColors[index])
                }
                v(regularTypeface)
                N0(labelTextSize)
                T0(20f)

                // Hide labels of zero values unless empty labels are shown
                W { _, barEntry, _, _ ->
                    val value = if (!showEmptyLabels && barEntry.b() == 0f) "" else barEntry?.a()?.toString() ?: ""
                    value
                }
            }
        }

        barChart.apply {
            // Data is replaced on every call. clearChart then runs so no popup or highlight from
            // earlier data is left showing.
            data = h4.a_2(chartData.xValues, chartData.barDataSets)
            data.y(30f)
            v()
            invalidate()

            // Clear chart
            clearChart()
        }
    }

    class BarChartData(
        val barDataSets: List<h4.b_2>,
        val xValues: List<String>
    )
}
