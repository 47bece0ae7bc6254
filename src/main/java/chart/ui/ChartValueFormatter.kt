package chart.ui

import h4.l_2
import i4.h_2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import l4.b_2
import o4.g_2

class ChartValueFormatter<T : b_2<out l_2>>(
    chartData: T
) : h_2 {

    private val format: DecimalFormat
    private val yMax: Float
    private val yMin: Float

    init {
        yMax = chartData.m()
        yMin = chartData.B()
        // Below 2 from u0() the larger absolute bound sets the decimals; otherwise the span
        // between yMin and yMax does.
        var digits = g_2.k(
            if (chartData.u0() < 2) max(abs(yMin), abs(yMax))
            else abs(yMin - yMax)
        )

        // Example: digits 2 builds ".00", giving "###,###,###,##0.00"; digits 0 adds no decimal
        // point.
        val b = StringBuffer()
        for (i in 0 until digits) {
            if (i == 0) b.append(".")
            b.append("0")
        }
        // Locale.US fixes "," as grouping and "." as decimal separator.
        format = DecimalFormat("###,###,###,##0$b", DecimalFormatSymbols.getInstance(Locale.US))
    }

    // Formats an axis value with the computed number of decimals
    override fun a(value: Float, axis: g4.g_2?): String {
        return format.format(value)
    }
}
