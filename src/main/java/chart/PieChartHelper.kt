/*
 * Renders holdings as a pie chart whose center text shows the selected slice's symbol and percent.
 * showItems stores the items and builds one slice per item, carrying the item on its entry. It
 * then selects the first item and spins the chart in. Tapping a slice gets the item back from the
 * entry and calls selectItem. selectItem updates the center text and highlights the matching slice
 * by its position in the stored items list. Percent text uses a US-locale DecimalFormat. Below a
 * per-formatter threshold it is blank.
 */
package chart

import android.graphics.Color
import app.calendar2.TextTruncator
import com.solderex.common.R.integer as IntegerRes
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.solderex.common.model.preferences.Theme
import sharechart.SharesChartData as ChartItemData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ViewPortHandler
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

class PieChartHelper(private val chart: PieChart, theme: Theme) :
    ChartRendererBase(chart.context, theme) {

    /**
     * Both values are read from integer resources and converted to float sizes. valueTextColor is
     * passed to setValueTextSize.
     */
    private val centerTextSize = context.resources.getInteger(IntegerRes.pieCenterTextSize).toFloat()
    private val valueTextColor = context.resources.getInteger(IntegerRes.pieValueTextSize).toFloat()

    /**
     * With the chart in percent mode, slice values reach this formatter as percentages. Slices
     * under 5 % get no value text. The center formatter's threshold of 0 shows any value from 0
     * up.
     */
    private val valueFormatter = PercentValueFormatter(5)
    private val centerFormatter = PercentValueFormatter(0)

    /**
     * Kept so selectItem can find a slice index by stock id. showItems must set it before any
     * selection refers to the new entries.
     */
    private var items = listOf<ChartItemData>()

    init {
        setupChart()
    }

    /**
     * Grows the slices on both axes over 950 ms while rotating the pie from 0 to 270 degrees over
     * the same duration.
     */
    private fun animateChart() {
        chart.animateXY(
            950,
            950,
            Easing.EasingOption.EaseOutQuad,
            Easing.EasingOption.EaseOutQuad
        )
        chart.spin(950, 0f, 270f, Easing.EasingOption.EaseOutQuad)
    }

    private fun setupChart() {
        chart.setHighlightPerTapEnabled(true)

        chart.legend.setEnabled(false)

        chart.setDescription("")
        chart.setNoDataText("")

        chart.setDrawCenterText(true)
        chart.setCenterTextSize(centerTextSize)
        chart.setCenterTextTypeface(getBoldTypeface())
        chart.setUsePercentValues(true)

        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {}
            override fun onValueSelected(e: Entry?, index: Int, selection: Highlight?) {
                // The entry's data is the ChartItemData attached in showItems, so a tap leads back
                // to the item it stands for.
                selectItem(e?.getData() as ChartItemData)
            }
        })

        // Empty x and y lists give the chart a valid but blank PieData until showItems runs.
        // No-data text is blanked above, so nothing shows meanwhile.
        val data = PieData(emptyList(), PieDataSet(emptyList(), ""))
        chart.setData(data)
    }

    /**
     * Each entry takes the absolute value, so a negative holding still gets a slice sized by its
     * magnitude. The index i ties the entry to its place in items.
     */
    fun showItems(items: List<ChartItemData>) {
        this.items = items

        val yValues = mutableListOf<Entry>()
        val xValues = mutableListOf<String>()

        items.forEachIndexed { i, item ->
            yValues.add(Entry(abs(item.value.toFloat()), i, item))
            // Only slices above 5 % get a symbol label
            val label = item.stock.displayName?.let {
                // A stock with no displayName gets an empty label whatever its percent. Otherwise
                // the symbol is shortened to at most 7 characters by TextTruncator.
                if (item.percent > 5.0) TextTruncator.ellipsize(item.stock.symbol, 7) else ""
            } ?: ""
            xValues.add(label)
        }

        val dataSet = PieDataSet(yValues, "").apply {
            setDrawValues(false)
            setColors(CHART_COLORS)
            setValueTextSize(valueTextColor)
            setDrawValues(true)
            setValueFormatter(valueFormatter)
            setSelectionShift(10f)
        }

        val data = PieData(xValues, dataSet)
        chart.setData(data)

        // The typeface is applied through chart.data after setData, so it reaches the data now
        // held by the chart.
        chart.data.setValueTypeface(getRegularTypeface())
        chart.notifyDataSetChanged()
        chart.invalidate()

        // Auto-selects the first item to fill the center text; an empty list yields null, which
        // shows "0 %".
        selectItem(items.getOrNull(0))

        animateChart()
    }

    /**
     * For a non-null item, the center text is the shortened symbol over its percent. The slice is
     * highlighted by the first index whose stock id matches, in data set 0, with the listener not
     * called, so this does not loop back through onValueSelected. A null item only resets the
     * center text.
     */
    fun selectItem(item: ChartItemData?) {
        item?.let {
            chart.setCenterText(
                TextTruncator.ellipsize(it.stock.symbol, 7) + "\n" + centerFormatter.formatPercent(
                    it.percent.toFloat()
                )
            )
            chart.highlightValue(
                items.indexOfFirst { entry -> entry.stock.id == it.stock.id },
                0,
                false
            )
        } ?: run { chart.setCenterText(centerFormatter.formatPercent(0f)) }
        chart.notifyDataSetChanged()
    }

    // Formats a percentage, leaving values below the threshold blank
    class PercentValueFormatter(
        private val decimals: Int
    ) :
        ValueFormatter {
        /**
         * DecimalFormatSymbols for Locale.US fix the separators as comma for thousands and dot for
         * decimals on any device: 1234.567 formats as "1,234.57".
         */
        private val format =
            DecimalFormat(
                "#,###.##",
                DecimalFormatSymbols.getInstance(Locale.US)
            )

        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?) =
            formatPercent(value)

        /**
         * The constructor value is used as the lowest value that gets text. With 5, 4.9 gives ""
         * and 12.345 gives "12.35 %".
         */
        fun formatPercent(value: Float) =
            if (value >= decimals) format.format(value) + " %" else ""
    }

    companion object {
        /**
         * MPAndroidChart repeats a color list when there are more slices than colors, so the ninth
         * slice reuses the first color.
         */
        private val CHART_COLORS = listOf(
            Color.parseColor("#4CAF50"),
            Color.parseColor("#FFEB3B"),
            Color.parseColor("#FF9800"),
            Color.parseColor("#2196F3"),
            Color.parseColor("#F44336"),
            Color.parseColor("#9C27B0"),
            Color.parseColor("#795548"),
            Color.parseColor("#9E9E9E")
        )

        /**
         * Exposes the same palette the slices use, so other views can match slice colors by index.
         */
        fun getColors(): List<Int> {
            return CHART_COLORS
        }
    }
}
