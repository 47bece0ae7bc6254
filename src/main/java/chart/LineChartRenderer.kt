/*
 * Draws a single price line with a filled area under it on an MPAndroidChart LineChart. The
 * constructor styles the axes, the description and the interaction once, according to its flags.
 * Each setChartData call then replaces the data, picks up, down or neutral colors from the base
 * class's getChange, sets the time description and rebuilds the Y axis price lines before
 * redrawing. refreshChartClicks re-runs the selection setup later, because that setup installs
 * nothing while the chart is hidden.
 */
package chart

import android.graphics.Color
import android.os.Build
import app.calendar2.ColorUtils
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.color as ColorRes
import chart.ui.ChartValueFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.preferences.Theme
import common.getColor as getColorCompat
import common.getDrawable as getDrawableCompat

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
     * Fill alphas on a 0 to 255 scale, used only below JELLY_BEAN_MR2, where a flat fill color
     * takes the place of the gradient drawables.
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

    /**
     * Runs from init, after the base class has loaded the colors and typefaces that the axis and
     * description styling read.
     */
    private fun configureChart() = lineChart.apply {
        setExtraBottomOffset(4f)
        setHighlightPerTapEnabled(highlightEnabled)
        setHighlightPerDragEnabled(highlightEnabled)
        setDoubleTapToZoomEnabled(zoomEnabled)
        setScaleEnabled(zoomEnabled)

        axisRight.setEnabled(false)
        legend.setEnabled(false)
        setDescription("")
        setDescriptionTextSize(descriptionTextSize)
        setDescriptionColor(secondaryTextColor)
        if (theme == Theme.DARK) setGridBackgroundColor(Color.TRANSPARENT)

        // Tap and drag highlighting are off unless highlightEnabled is set, so the detail popup
        // listener is wired only in that case.
        if (highlightEnabled) setupChartSelection(this)

        // Background
        setGridBackgroundColor(Color.TRANSPARENT)

        // X Axis
        xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setTextSize(labelTextSize)
            setTextColor(primaryTextColor)
            setDrawGridLines(false)
            setDrawAxisLine(false)
            // Hide the first label
            setValueFormatter { value, index, _ -> if (index == 0) "" else value }
        }

        // Y Axis left
        axisLeft.apply {
            setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            setTextSize(labelTextSize)
            setTextColor(primaryTextColor)
            // The qualified name means the constructor's labelCount, not the axis's own property;
            // false leaves the count unforced, so the library may place labels around it.
            setLabelCount(this@LineChartRenderer.labelCount, false)
            setDrawAxisLine(false)
            // Passes the axis's current grid color through ColorUtils.withAlpha with 0.3f.
            setGridColor(ColorUtils.withAlpha(getGridColor(), 0.3f))
            setXOffset(16f)
        }

        // Starts empty, so the chart has a data object before setChartData supplies entries.
        data = LineData()

        // Typefaces
        setDescriptionTypeface(regularTypeface)
        xAxis.setTypeface(regularTypeface)
        axisLeft.setTypeface(regularTypeface)
    }

    /**
     * Picks colors by the sign of the change: for example, +2.5 takes the up color and gradient,
     * -1 the down ones, and 0 the neutral ones.
     */
    private fun applyFillStyle(lineDataSet: LineDataSet, value: Double) = lineDataSet.apply {
        when {
            value > 0 -> {
                setColor(upColor)
                // setFillDrawable is used only from JELLY_BEAN_MR2 on; older versions get a flat
                // fill color with alpha 64.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    setFillDrawable(upGradient)
                } else {
                    setFillColor(upFillColor)
                    setFillAlpha(upFillAlpha)
                }
            }
            value < 0 -> {
                setColor(downColor)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    setFillDrawable(downGradient)
                } else {
                    setFillColor(downFillColor)
                    setFillAlpha(downFillAlpha)
                }
            }
            else -> {
                setColor(defaultColor)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    setFillDrawable(neutralGradient)
                } else {
                    setFillColor(neutralFillColor)
                    setFillAlpha(neutralFillAlpha)
                }
            }
        }
    }

    /**
     * Builds a new data set on each call and replaces the chart's data, so no entries carry over
     * from earlier calls.
     */
    open fun setChartData(chartData: ChartData, stock: Stock) {
        // Line Data Sets
        val lineDataSet = LineDataSet(chartData.entries, "").apply {
            setDrawFilled(true)
            setDrawCircles(false)
            setDrawCubic(false)
            setDrawValues(false)
            setLineWidth(2f)
            // The fill style applied next reads a real change only when showFill is true;
            // otherwise getChange returns a zero change, so the neutral style always applies.
            setHighLightColor(context.getColorCompat(ColorRes.chartAccent))

            // Fill style
            applyFillStyle(this, getChange(chartData, stock, showFill).value)
        }

        // Line Data
        val lineData = LineData(chartData.xVals, lineDataSet)
        lineChart.data = lineData

        // Set time description
        val time = stock.quote?.regularMarketTime?.times(1000L) ?: chartData.lastTimeInMillis
        // The quote's market time is in seconds and is multiplied by 1000; when it is absent, the
        // chart data's own last timestamp is used.
        lineChart.setDescription(formatDate(time))

        // Add price lines to Y axis
        val leftAxis = lineChart.axisLeft
        leftAxis.setValueFormatter(ChartValueFormatter(lineDataSet))
        // Limit lines accumulate on the axis, so they are cleared before repeated calls add new
        // price lines.
        leftAxis.removeAllLimitLines()
        // Because of the grouping, DAY_1 draws price lines only when showPriceLines is set, while
        // DAY_1_FUTURE draws them regardless of it.
        if ((showPriceLines && chartData.chartRange == ChartRange.DAY_1)
            || chartData.chartRange == ChartRange.DAY_1_FUTURE) {
            addPriceLines(chartData, stock, leftAxis)
        }

        // Redraw chart
        lineChart.notifyDataSetChanged()
        // notifyDataSetChanged recomputes the chart from the new data before invalidate schedules
        // the redraw.
        lineChart.invalidate()
    }

    /**
     * Call this once the chart is visible if highlighting is on; setupChartSelection installs
     * nothing while the chart is hidden.
     */
    fun refreshChartClicks() {
        if (highlightEnabled) {
            setupChartSelection(lineChart)
        }
    }
}
