package chart

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import androidx.core.content.ContextCompat
import app.res.AppDrawables
import app.res.ColorRes
import com.github.mikephil.charting.charts.LineChart
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.preferences.Theme
import common.getColor
import common.getDrawable
import g4.d_2
import g4.g_2
import h4.m_2
import h4.n_2

open class LineChartHelper(private val chart: LineChart, theme: Theme) :
    ChartRendererBase(chart.context, theme) {

    /**
     * Resolved once at construction; a theme change needs a new helper.
     */
    private val neutralColor = getColor(context, ColorRes.neutral)
    private val positiveLegacyColor = getColor(context, ColorRes.positiveFill)
    private val negativeLegacyColor = getColor(context, ColorRes.negativeFill)

    /**
     * All three sizes are 64, so every fallback branch passes the same value.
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
     * Used for the flat, zero-change series.
     */
    override fun getDefaultColor() = neutralFillColor

    /**
     * Returns a color resource id, resolved at the previous-close line; a missing quote or change
     * counts as zero and gives neutral.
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
        chart.R(0f, 0f, 0f, 0f)
        chart.setHighlightPerTapEnabled(false)
        chart.setHighlightPerDragEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setScaleEnabled(false)
        chart.axisRight.g(false)
        chart.axisLeft.g(false)
        chart.legend.g(false)
        chart.xAxis.C(false)
        chart.setDescription("")
        chart.setTouchEnabled(false)
        chart.setGridBackgroundColor(Color.TRANSPARENT)

        val xAxis = chart.xAxis
        xAxis.B(false)
        xAxis.A(false)

        val yAxis = chart.axisLeft
        yAxis.A(false)

        // Empty data so the chart has a data object before the first showData.
        chart.setData(m_2())

        return this
    }

    private fun styleDataSet(
        dataSet: n_2,
        change: Double
    ) {
        // The sign of the day's change picks the style: above zero, below zero, or exactly zero,
        // including a missing quote.
        when {
            change > 0.0 -> {
                dataSet.I0(gridColor)

                // Drawable fills are used only from API 18; older devices get a flat color
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    dataSet.U0(positiveDrawable)
                } else {
                    dataSet.T0(positiveLegacyColor)
                    dataSet.S0(negativeCircleSize)
                }
            }

            change < 0.0 -> {
                dataSet.I0(highlightColor)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    dataSet.U0(negativeDrawable)
                } else {
                    dataSet.T0(negativeLegacyColor)
                    dataSet.S0(neutralCircleSize)
                }
            }

            else -> {
                dataSet.I0(getDefaultColor())

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    dataSet.U0(neutralDrawable)
                } else {
                    dataSet.T0(neutralColor)
                    dataSet.S0(positiveCircleSize)
                }
            }
        }
    }

    // Out-of-range previous close is pinned to the axis edge and drawn thicker
    private fun addPreviousCloseLine(stock: Stock, axis: g_2) {
        // With no previous close, no line is added. Example: s = 110, t = 90, previous close 120
        // gives a line at 110 with width 2.
        stock.quote?.regularMarketPreviousClose?.let { previousClose ->
            var limitStrokeWidth = 1f
            var limitValue = previousClose.toFloat()

            if (previousClose > axis.s) {
                limitValue = axis.s
                limitStrokeWidth = 2f
            } else if (previousClose < axis.t) {
                limitValue = axis.t
                limitStrokeWidth = 2f
            }

            val previousCloseLine = d_2(limitValue)
            previousCloseLine.v(ContextCompat.getColor(context, getTrendColor(stock)))
            previousCloseLine.w(limitStrokeWidth)
            previousCloseLine.m(
                10f,
                10f,
                0f
            )
            axis.m(previousCloseLine)
        }
    }

    open fun showData(chartData: ChartData, stock: Stock) {
        val dataSet = n_2(chartData.entries, "")
        dataSet.R0(true)
        dataSet.W0(false)
        dataSet.X0(false)
        dataSet.K0(false)
        dataSet.V0(1.5f)

        // A missing quote passes 0.0 and gets the neutral style.
        styleDataSet(dataSet, stock.quote?.regularMarketChange ?: 0.0)

        val xVals = chartData.xVals
        val lineData = m_2(xVals, dataSet)

        chart.setData(lineData)

        val yAxis = chart.axisLeft
        yAxis.y()
        // Called after setData, since it reads the current axis values s and t.
        addPreviousCloseLine(stock, yAxis)

        chart.v()
    }
}
