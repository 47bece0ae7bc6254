/*
 * Draws a stock's price history as a filled sparkline with no axes, labels, touch or legend.
 * configureChart runs once from init, and each showData call replaces the data. showData colors
 * the line and its fill from the sign of the quote's regularMarketChange: up, down or neutral. It
 * then redraws a single dashed limit line at the previous close. On API 18 and above the fill is a
 * drawable. Below that it falls back to a flat color with alpha 64.
 */
package chart

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import androidx.core.content.ContextCompat
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.color as ColorRes
import com.github.mikephil.charting.charts.LineChart
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.preferences.Theme
import common.getColor
import common.getDrawable
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

open class LineChartHelper(private val chart: LineChart, theme: Theme) :
    ChartRendererBase(chart.context, theme) {

    /**
     * These flat colors are used for the fill only on devices below API 18, where a drawable fill
     * is not used.
     */
    private val neutralColor = getColor(context, ColorRes.neutral)
    private val positiveLegacyColor = getColor(context, ColorRes.positiveFill)
    private val negativeLegacyColor = getColor(context, ColorRes.negativeFill)

    /**
     * Each of these three values is 64, and styleDataSet passes them as fill alpha on the
     * pre-API-18 path.
     */
    private val positiveCircleSize = 64
    private val negativeCircleSize = 64
    private val neutralCircleSize = 64
    private val neutralFillColor = neutralColor

    private val neutralDrawable = getDrawable(context, AppDrawables.fillNeutral)
    private val positiveDrawable = getDrawable(context, AppDrawables.fillPositive)
    private val negativeDrawable = getDrawable(context, AppDrawables.fillNegative)

    init {
        configureChart()
    }

    /**
     * Overrides the base default so the neutral case in styleDataSet draws the line in the neutral
     * fill color.
     */
    override val defaultColor get() = neutralFillColor

    /**
     * Returns a color resource id, not a color int, so the caller must resolve it. A missing quote
     * or change counts as 0.0 and maps to neutral.
     */
    private fun getTrendColor(stock: Stock): Int {
        return when {
            (stock.quote?.regularMarketChange ?: 0.0) > 0.0 -> ColorRes.positive
            (stock.quote?.regularMarketChange ?: 0.0) < 0.0 -> ColorRes.negative
            else -> ColorRes.neutral
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun configureChart(): LineChartHelper {
        // Zero offsets let the line fill the whole view, because no axis labels need space.
        chart.setViewPortOffsets(0f, 0f, 0f, 0f)
        chart.setHighlightPerTapEnabled(false)
        chart.setHighlightPerDragEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setScaleEnabled(false)
        chart.axisRight.setEnabled(false)
        chart.axisLeft.setEnabled(false)
        chart.legend.setEnabled(false)
        chart.xAxis.setDrawLabels(false)
        chart.setDescription("")
        chart.setTouchEnabled(false)
        chart.setGridBackgroundColor(Color.TRANSPARENT)

        val xAxis = chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)

        val yAxis = chart.axisLeft
        yAxis.setDrawAxisLine(false)

        // Starts with empty LineData so the chart has something to draw before showData is called.
        chart.setData(LineData())

        return this
    }

    /**
     * Picks one of three branches from the sign of change. Positive gives the up color with a
     * positive fill, negative gives the down color with a negative fill, and zero gives neutral.
     * On API 18 and above the fill is a drawable; below that it is a flat color with alpha 64.
     */
    private fun styleDataSet(
        dataSet: LineDataSet,
        change: Double
    ) {
        when {
            change > 0.0 -> {
                dataSet.setColor(upColor)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    dataSet.setFillDrawable(positiveDrawable)
                } else {
                    dataSet.setFillColor(positiveLegacyColor)
                    dataSet.setFillAlpha(negativeCircleSize)
                }
            }

            change < 0.0 -> {
                dataSet.setColor(downColor)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    dataSet.setFillDrawable(negativeDrawable)
                } else {
                    dataSet.setFillColor(negativeLegacyColor)
                    dataSet.setFillAlpha(neutralCircleSize)
                }
            }

            else -> {
                dataSet.setColor(defaultColor)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    dataSet.setFillDrawable(neutralDrawable)
                } else {
                    dataSet.setFillColor(neutralColor)
                    dataSet.setFillAlpha(positiveCircleSize)
                }
            }
        }
    }

    // Out-of-range previous close is pinned to the axis edge and drawn thicker
    private fun addPreviousCloseLine(stock: Stock, axis: YAxis) {
        // Only runs when the quote has a previous close. The clamp compares it to the axis bounds
        // as they stand at call time, so showData calls this after setData. Example: with the axis
        // max at 100, a previous close of 105 draws the line at 100 with width 2 instead of 1.
        stock.quote?.regularMarketPreviousClose?.let { previousClose ->
            var limitStrokeWidth = 1f
            var limitValue = previousClose.toFloat()

            if (previousClose > axis.mAxisMaximum) {
                limitValue = axis.mAxisMaximum
                limitStrokeWidth = 2f
            } else if (previousClose < axis.mAxisMinimum) {
                limitValue = axis.mAxisMinimum
                limitStrokeWidth = 2f
            }

            val previousCloseLine = LimitLine(limitValue)
            // getTrendColor gives a resource id, so ContextCompat resolves it here to a color int.
            previousCloseLine.setLineColor(ContextCompat.getColor(context, getTrendColor(stock)))
            previousCloseLine.setLineWidth(limitStrokeWidth)
            // Draws 10-unit dashes with 10-unit gaps, starting with no phase offset.
            previousCloseLine.enableDashedLine(
                10f,
                10f,
                0f
            )
            axis.addLimitLine(previousCloseLine)
        }
    }

    /**
     * Only the fill, with no circles, values or cubic smoothing, is drawn over a 1.5-wide line.
     * The limit line is cleared and rebuilt on every call, so repeated calls never pile up
     * previous-close lines.
     */
    open fun showData(chartData: ChartData, stock: Stock) {
        val dataSet = LineDataSet(chartData.entries, "")
        dataSet.setDrawFilled(true)
        dataSet.setDrawCircles(false)
        dataSet.setDrawCubic(false)
        dataSet.setDrawValues(false)
        dataSet.setLineWidth(1.5f)

        // A null quote or change falls through to the neutral styling.
        styleDataSet(dataSet, stock.quote?.regularMarketChange ?: 0.0)

        val xVals = chartData.xVals
        val lineData = LineData(xVals, dataSet)

        chart.setData(lineData)

        val yAxis = chart.axisLeft
        // Clears the previous stock's limit line before adding the current one.
        yAxis.removeAllLimitLines()
        addPreviousCloseLine(stock, yAxis)

        chart.notifyDataSetChanged()
    }
}
