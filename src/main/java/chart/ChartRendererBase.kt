/*
 * Shared base for the chart renderers: it resolves theme-dependent text colors, fonts and up, down
 * and neutral colors once at construction, then offers helpers that subclasses call while building
 * their charts. getChange turns chart entries or quote fields into an absolute and a percent
 * change, which subclasses use to pick styles. addPriceLines draws dashed day high, day low and
 * previous close lines on a Y axis. setupChartSelection wires a detail popup, found in the chart's
 * root view, to tap selection. Subclass constructors run after this class's init, so colors and
 * typefaces are already set when they configure their charts.
 */
package chart

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.calendar2.ColorUtils
import app.calendar2.NumberFormatter
import com.solderex.common.R.color as ColorRes
import com.solderex.common.R.font as FontRes
import app.res.ResourceIds
import com.solderex.common.R.string as StringRes
import chart.ui.ChartDetailMarker
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.solderex.common.model.Change
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.preferences.Theme
import common.getColor as getColorCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class ChartRendererBase(val context: Context, val theme: Theme) {

    /**
     * Neutral color for the current theme; it is open so a subclass can replace it, and it is used
     * for flat lines and the previous close line.
     */
    protected open val defaultColor = context.getColorCompat(if (theme == Theme.DARK) ColorRes.chartNeutralDark else ColorRes.chartNeutralLight)
    /**
     * Set only in loadStyles because the setter is private; it stays null until the init block has
     * run.
     */
    protected var regularTypeface: Typeface? = null
        private set
    protected var boldTypeface: Typeface? = null
        private set
    // The same typefaces in the call form the helpers use.
    @JvmName("regularTypefaceOrNull") protected fun getRegularTypeface() = regularTypeface
    @JvmName("boldTypefaceOrNull") protected fun getBoldTypeface() = boldTypeface
    /**
     * Stays 0 until loadStyles sets it from white on the dark theme or black otherwise, passed
     * through ColorUtils.withAlpha with 0.6f; the secondary color below uses 0.4f.
     */
    protected var primaryTextColor = 0
        private set
    protected var secondaryTextColor = 0
        private set

    // Common style
    protected val upColor = context.getColorCompat(ColorRes.chartUp)
    protected val downColor = context.getColorCompat(ColorRes.chartDown)
    /**
     * Mutable so a subclass can replace it in its own init before styling its chart; otherwise it
     * keeps 12f.
     */
    protected var labelTextSize = 12f
    /**
     * Text size for the limit line labels drawn by addPriceLines.
     */
    private val valueTextSize = 13f
    protected val descriptionTextSize = 11f

    /**
     * Declared after the property initializers, so it runs once the up and down colors are
     * resolved, and before any subclass constructor body.
     */
    init {
        loadStyles()
    }

    private fun loadStyles() {
        // Primary text color
        primaryTextColor = ColorUtils.withAlpha(
            ContextCompat.getColor(
                context,
                if (theme == Theme.DARK) android.R.color.white else android.R.color.black
            ),
            0.6f
        )

        // Secondary text color
        secondaryTextColor = ColorUtils.withAlpha(
            ContextCompat.getColor(
                context,
                if (theme == Theme.DARK) android.R.color.white else android.R.color.black
            ),
            0.4f
        )

        // Regular typeface
        regularTypeface = ResourcesCompat.getFont(context, FontRes.regular)

        // Bold typeface
        boldTypeface = ResourcesCompat.getFont(context, FontRes.bold)
    }

    /**
     * Returns a zero change when showChange is false. Branch order matters: one-hour crypto ranges
     * and one-day ranges read quote fields, Bloomberg stocks compare the first and last line
     * entries, and everything else prefers candle open and close, falling back to line entries.
     * Missing values become 0.0.
     */
    fun getChange(chartData: ChartData, stock: Stock, showChange: Boolean): Change {
        return if (showChange) {
            when {
                (chartData.chartRange.name.contains("HOUR_1") && stock.type == Quote.Type.CRYPTOCURRENCY) -> {
                    Change(stock.quote?.coinQuote?.percentChange1h?.div(100) ?: 0.0, stock.quote?.coinQuote?.percentChange1h ?: 0.0)
                }
                (chartData.chartRange == ChartRange.DAY_1 || chartData.chartRange == ChartRange.DAY_1_FUTURE) -> {
                    Change(stock.quote?.regularMarketChange ?: 0.0, stock.quote?.regularMarketChangePercent ?: 0.0)
                }
                stock.isBloomberg -> {
                    val last = chartData.entries.lastOrNull()?.getVal()?.toDouble() ?: 0.0
                    val first = chartData.entries.firstOrNull()?.getVal()?.toDouble() ?: 0.0
                    // A zero first or last value returns a zero change from the whole function,
                    // which also avoids dividing by zero. Example: first 50 and last 55 give value
                    // 5 and percent 5 / 50 * 100 = 10.
                    if (last != 0.0 && first != 0.0) {
                        val value = last - first
                        Change(value, (value / first) * 100)
                    } else {
                        return Change(0.0, 0.0)
                    }
                }
                else -> {
                    // Uses the last candle's close and the first candle's open, so a range opening
                    // at 20 and closing at 18 gives -2 and -10 percent.
                    val last = chartData.candleEntries.lastOrNull()?.getClose()?.toDouble() ?:
                        chartData.entries.lastOrNull()?.getVal()?.toDouble() ?: 0.0
                    val first = chartData.candleEntries.firstOrNull()?.getOpen()?.toDouble() ?:
                        chartData.entries.firstOrNull()?.getVal()?.toDouble() ?: 0.0
                    if (last != 0.0 && first != 0.0) {
                        val value = last - first
                        Change(value, (value / first) * 100)
                    } else {
                        return Change(0.0, 0.0)
                    }
                }
            }
        } else {
            Change(0.0, 0.0)
        }
    }

    // Datetime format
    protected fun formatDate(milliseconds: Long): String {
        // Builds a new formatter on each call, with English month names and the default time zone
        // of SimpleDateFormat.
        val dateFormat = SimpleDateFormat("MMM dd, HH:mm z", Locale.ENGLISH)
        return dateFormat.format(Date(milliseconds))
    }

    // Add price lines to Y axis
    protected fun addPriceLines(chartData: ChartData, stock: Stock, leftAxis: YAxis) {
        // High Price
        val high = stock.quote?.regularMarketDayHigh
        // Falls back to the unavailable string when the quote has no day high, but the line itself
        // sits at chartData.highClose either way. The lines accumulate on the axis, so callers
        // clear the limit lines first.
        val highLine = if (high == null) context.getString(StringRes.dayHighUnavailable) else {
            context.getString(StringRes.dayHigh) + " " + NumberFormatter.format(high, true, false)
        }
        val highLimitLine = LimitLine(chartData.highClose, highLine).apply {
            setLineColor(ColorUtils.withAlpha(upColor, 0.4f))
            setLineWidth(1.5f)
            enableDashedLine(10f, 10f, 0f)
            setTextColor(upColor)
            setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
            setTextSize(valueTextSize)
            setXOffset(4f)
        }

        // Low Price
        val low = stock.quote?.regularMarketDayLow
        val lowLine = if (low == null) context.getString(StringRes.dayLowUnavailable) else {
            context.getString(StringRes.dayLow) + " " + NumberFormatter.format(low, true, false)
        }
        val lowLimitLine = LimitLine(chartData.lowClose, lowLine).apply {
            setLineColor(ColorUtils.withAlpha(downColor, 0.4f))
            setLineWidth(1.5f)
            enableDashedLine(10f, 10f, 0f)
            setTextColor(downColor)
            setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
            setTextSize(valueTextSize)
            setXOffset(4f)
        }
        // High and low lines are added only when the two values differ, so a flat range does not
        // draw two lines at the same level; the previous close line is added independently.
        if (chartData.lowClose != chartData.highClose) {
            leftAxis.addLimitLine(highLimitLine)
            leftAxis.addLimitLine(lowLimitLine)
        }

        // Previous close
        stock.quote?.regularMarketPreviousClose?.let { previousClose ->
            val previousCloseLine = context.getString(StringRes.previousClose) + " " +
                NumberFormatter.format(previousClose, true, false)
            // Added whenever the quote has a previous close, whatever the high and low lines did.
            LimitLine(previousClose.toFloat(), previousCloseLine).apply {
                setLineColor(ColorUtils.withAlpha(defaultColor, 0.9f))
                setLineWidth(1.5f)
                enableDashedLine(10f, 10f, 0f)
                setTextColor(defaultColor)
                setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
                setTextSize(valueTextSize)
                setXOffset(4f)
                leftAxis.addLimitLine(this)
            }
        }
    }

    // Setup chart on tap listener
    protected fun setupChartSelection(chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out IBarLineScatterCandleBubbleDataSet<out Entry>>>) {
        // The popup container is looked up by id from the chart's root view. It is hidden and any
        // highlight is cleared on every call; for a chart that is not visible the function stops
        // here and installs no listeners.
        val group = chart.rootView.findViewById<ViewGroup>(ResourceIds.chartDetailsContainer)
        group.hideChart(chart)
        if (chart.visibility != View.VISIBLE) return

        // Hide details popup on tap
        group.setOnClickListener {
            group.hideChart(chart)
        }

        val listener = object : OnChartValueSelectedListener {
            // Only a non-null entry shows the popup; ChartDetailMarker fills the container from
            // that entry before it is made visible.
            override fun onValueSelected(entry: Entry?, dataSetIndex: Int, highlight: Highlight?) {
                entry?.let {
                    group.apply {
                        ChartDetailMarker.populate(this, it)
                        // The popup goes to the side opposite the selected entry: with 100 x
                        // values, an entry at index 60 is past 50, so gravity is START. The cast
                        // requires the container's layout params to be FrameLayout.LayoutParams.
                        visibility = View.VISIBLE

                        // Move marker depending on center x of chart
                        (this.layoutParams as FrameLayout.LayoutParams).gravity =
                            if (it.getXIndex() > chart.xValCount / 2)
                                Gravity.START else Gravity.END
                    }
                }
            }

            override fun onNothingSelected() {
                group.hideChart(chart)
            }
        }

        // Show details popup on selection
        chart.setOnChartValueSelectedListener(listener)
    }

    // Hide details chart view
    private fun View.hideChart(chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out IBarLineScatterCandleBubbleDataSet<out Entry>>>) {
        // Passing -1 indices clears the highlight, and false keeps the selection listener from
        // being called, so hiding does not re-enter onNothingSelected.
        visibility = View.GONE
        chart.highlightValue(-1, -1, false)
    }
}
