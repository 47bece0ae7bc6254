/*
 * Sets up and fills a candlestick price chart. The constructor styles the chart once, using
 * colors, sizes and typefaces from ChartRendererBase. setChartData then swaps in a new candle data
 * set, sets the description to the quote time and redraws. Price lines are shown only for one-day
 * ranges. refreshChartClicks re-applies the tap and drag selection setup when highlighting is on.
 */
package chart

import android.graphics.Color
import android.graphics.Paint
import app.calendar2.ColorUtils
import chart.ui.ChartValueFormatter
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.preferences.Theme

/**
 * Candlestick chart setup, the candle sibling of LineChartRenderer: same axes, description and
 * price lines; rising candles in the up color, falling ones in the down color. Zoom and highlight
 * follow the constructor flags.
 */
open class CandleChartRenderer(
    private val candleChart: CandleStickChart,
    theme: Theme,
    private val zoomEnabled: Boolean = false,
    private val highlightEnabled: Boolean = false,
    private val labelCount: Int = 6
) : ChartRendererBase(candleChart.context, theme) {

    /**
     * Styling happens at construction, so the axes and description look right before any data is
     * set.
     */
    init {
        configureChart()
    }

    private fun configureChart() = candleChart.apply {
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

        // Selection handling is attached only when highlighting is on, matching the tap and drag
        // flags set above.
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
            // With force set to false, the axis may place a different number of labels than
            // labelCount to keep the steps even.
            setLabelCount(this@CandleChartRenderer.labelCount, false)
            setDrawAxisLine(false)
            // The grid keeps its color at 30% opacity so it stays behind the candles.
            setGridColor(ColorUtils.withAlpha(getGridColor(), 0.3f))
            setXOffset(16f)
        }

        // An empty CandleData stands in until setChartData supplies entries.
        data = CandleData()

        // Typefaces
        setDescriptionTypeface(regularTypeface)
        xAxis.setTypeface(regularTypeface)
        axisLeft.setTypeface(regularTypeface)
    }

    open fun setChartData(chartData: ChartData, stock: Stock) {
        // Wicks take the candle's own up or down color, 1 pixel wide.
        val candleDataSet = CandleDataSet(chartData.candleEntries, "").apply {
            setDrawValues(false)
            setShadowColorSameAsCandle(true)
            setShadowWidth(1f)
            setIncreasingColor(upColor)
            setIncreasingPaintStyle(Paint.Style.FILL)
            setDecreasingColor(downColor)
            setDecreasingPaintStyle(Paint.Style.FILL)
        }

        candleChart.data = CandleData(chartData.xVals, candleDataSet)

        // Set time description
        val time = stock.quote?.regularMarketTime?.times(1000L) ?: chartData.lastTimeInMillis
        candleChart.setDescription(formatDate(time))

        // Price lines on the Y axis for the one-day ranges, as on the line chart
        val leftAxis = candleChart.axisLeft
        leftAxis.setValueFormatter(ChartValueFormatter(candleDataSet))
        // Old limit lines are cleared every time, so price lines from a one-day range disappear
        // when another range is shown.
        leftAxis.removeAllLimitLines()
        if (chartData.chartRange == ChartRange.DAY_1 || chartData.chartRange == ChartRange.DAY_1_FUTURE) {
            addPriceLines(chartData, stock, leftAxis)
        }

        // Redraw chart
        candleChart.notifyDataSetChanged()
        candleChart.invalidate()
    }

    /**
     * Does nothing when highlighting is off. Otherwise it re-runs the same selection setup as
     * configureChart.
     */
    fun refreshChartClicks() {
        if (highlightEnabled) {
            setupChartSelection(candleChart)
        }
    }
}
