package chartdata

import com.github.mikephil.charting.data.BarEntry

/**
 * A stacked bar at [xIndex]: one segment per value in [values], the bar's value being their sum.
 */
class VolumeEntry(val values: FloatArray, xIndex: Int) : BarEntry(values.sum(), xIndex, null) {

    /** The height of the whole stack. */
    val total: Float get() = values.sum()
}
