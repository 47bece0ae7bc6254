package chart

import android.graphics.Color
import android.os.Build
import app.calendar2.ColorUtils
import app.res.AppDrawables
import app.res.ColorRes
import chart.ui.ChartValueFormatter
import com.github.mikephil.charting.charts.LineChart
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.preferences.Theme
import common.getColorCompat
import common.getDrawableCompat

/**
 * Line chart setup. Zoom and highlight follow the constructor flags. Price lines are drawn only
 * for DAY_1 and DAY_1_FUTURE ranges.
 */
open class LineChartRenderer(
    private val lineChart: LineChart,
    theme: Theme,
    private val showFill: Boolean = false,
    private val showPriceLines: Boolean = true,
    private val zoomEnabled: Boolean = false,
    private val highlightEnabled: Boolean = false,
    private val labelCount: Int = 6
) : ChartRendererBase(lineChart.context, theme) {

    // Fill style
    private val neutralFillColor = context.getColorCompat(if (theme == Theme.DARK) ColorRes.chartNeutralDark else ColorRes.chartAccent)
    private val upFillColor = context.getColorCompat(ColorRes.chartUp)
    private val downFillColor = context.getColorCompat(ColorRes.chartDown)
    /**
     * These alphas are only used below JELLY_BEAN_MR2, where a flat color and alpha replace the
     * gradient drawables.
     */
    private val neutralFillAlpha = 64
    private val upFillAlpha = 64
    private val downFillAlpha = 64
    private val neutralGradient = context.getDrawableCompat(if (theme == Theme.DARK) AppDrawables.chartFillNeutralDark else AppDrawables.chartFillNeutralLight)
    private val upGradient = context.getDrawableCompat(AppDrawables.chartFillUp)
    private val downGradient = context.getDrawableCompat(AppDrawables.chartFillDown)

    init {
        configureChart()
    }

    private fun configureChart() = lineChart.apply {
        setExtraBottomOffset(4f)
        setHighlightPerTapEnabled(highlightEnabled)
        setHighlightPerDragEnabled(highlightEnabled)
        setDoubleTapToZoomEnabled(zoomEnabled)
        setScaleEnabled(zoomEnabled)

        axisRight.g(false)
        legend.g(false)
        setDescription("")
        setDescriptionTextSize(descriptionTextSize)
        setDescriptionColor(secondaryTextColor)
        if (theme == Theme.DARK) setGridBackgroundColor(Color.TRANSPARENT)

        // setupChartSelection stops early on a chart that is not visible. refreshChartClicks can
        // repeat it later.
        if (highlightEnabled) setupChartSelection(this)

        // Background
        setGridBackgroundColor(Color.TRANSPARENT)

        // X Axis
        xAxis.apply {
            N(g4.f_2.a_2.BOTTOM)
            i(labelTextSize)
            h(primaryTextColor)
            B(false)
            A(false)
            // Hide the first label
            P { value, index, _ -> if (index == 0) "" else value }
        }

        // Y Axis left
        axisLeft.apply {
            c0(g4.g_2.b_2.INSIDE_CHART)
            i(labelTextSize)
            h(primaryTextColor)
            b0(this@LineChartRenderer.labelCount, false)
            A(false)
            D(ColorUtils.withAlpha(p(), 0.3f))
            k(16f)
        }

        data = h4.m_2()

        // Typefaces
        setDescriptionTypeface(regularTypeface)
        xAxis.j(regularTypeface)
        axisLeft.j(regularTypeface)
    }

    /**
     * The sign picks the style: positive uses up, negative uses down, and zero uses neutral.
     */
    private fun applyFillStyle(lineDataSet: h4.n_2, value: Double) = lineDataSet.apply {
        when {
            value > 0 -> {
                I0(gridColor)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    U0(upGradient)
                } else {
                    T0(upFillColor)
                    S0(upFillAlpha)
                }
            }
            value < 0 -> {
                I0(highlightColor)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    U0(downGradient)
                } else {
                    T0(downFillColor)
                    S0(downFillAlpha)
                }
            }
            else -> {
                I0(defaultColor)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    U0(neutralGradient)
                } else {
                    T0(neutralFillColor)
                    S0(neutralFillAlpha)
                }
            }
        }
    }

    open fun setChartData(chartData: ChartData, stock: Stock) {
        // Line Data Sets
        val lineDataSet = h4.n_2(chartData.entries, "").apply {
            R0(true)
            W0(false)
            X0(false)
            K0(false)
            V0(2f)
            Q0(context.getColorCompat(ColorRes.chartAccent))

            // Fill style
            applyFillStyle(this, getChange(chartData, stock, showFill).value)
        }

        // Line Data
        val lineData = h4.m_2(chartData.xVals, lineDataSet)
        lineChart.data = lineData

        // Set time description
        val time = stock.quote?.regularMarketTime?.toLong()?.times(1000L) ?: chartData.lastTimeInMillis
        lineChart.setDescription(formatDate(time))

        // Add price lines to Y axis
        val leftAxis = lineChart.axisLeft
        leftAxis.d0(ChartValueFormatter(lineDataSet))
        leftAxis.y()
        // DAY_1_FUTURE always gets price lines. DAY_1 gets them only when showPriceLines is true.
        if ((showPriceLines && chartData.chartRange == ChartRange.DAY_1)
            || chartData.chartRange == ChartRange.DAY_1_FUTURE) {
            addPriceLines(chartData, stock, leftAxis)
        }

        // Redraw chart
        lineChart.v()
        lineChart.invalidate()
    }

    /**
     * Repeats the selection setup, for example once the chart has become visible. Does nothing
     * when highlightEnabled is false.
     */
    fun refreshChartClicks() {
        if (highlightEnabled) {
            setupChartSelection(lineChart)
        }
    }
}
