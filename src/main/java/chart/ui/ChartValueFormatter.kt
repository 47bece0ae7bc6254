/*
 * Formats Y-axis labels with a fixed number of decimals, worked out once at construction from the
 * data set's range; the format does not follow later changes to the data.
 */
package chart.ui

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.YAxisValueFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.utils.Utils

class ChartValueFormatter<T : IDataSet<out Entry>>(
    chartData: T
) : YAxisValueFormatter {

    private val format: DecimalFormat
    private val yMax: Float
    private val yMin: Float

    init {
        yMax = chartData.getYMax()
        yMin = chartData.getYMin()
        // With fewer than two entries the spread between yMin and yMax is zero, so the larger
        // absolute value sets the precision instead.
        var digits = Utils.getDecimals(
            if (chartData.getEntryCount() < 2) max(abs(yMin), abs(yMax))
            else abs(yMin - yMax)
        )

        // For digits = 2 the loop builds ".00", giving the pattern "###,###,###,##0.00"; zero
        // digits adds no decimal point.
        val b = StringBuffer()
        for (i in 0 until digits) {
            if (i == 0) b.append(".")
            b.append("0")
        }
        format = DecimalFormat("###,###,###,##0$b", DecimalFormatSymbols.getInstance(Locale.US))
    }

    // Formats an axis value with the computed number of decimals
    override fun getFormattedValue(value: Float, axis: com.github.mikephil.charting.components.YAxis?): String {
        return format.format(value)
    }
}
