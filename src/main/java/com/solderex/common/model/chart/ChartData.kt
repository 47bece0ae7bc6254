/*
 * Bundles the data for one chart drawn with MPAndroidChart: line, candle and bar entries, their
 * x-axis labels, summary prices and the time of the last point. Every list is stored as a mutable
 * ArrayList, and the secondary constructor lets callers pass read-only lists. Only chartRange can
 * be reassigned after construction.
 */
package com.solderex.common.model.chart

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry

/**
 * xBarChartVals is the only nullable list, and the secondary constructor keeps a null value as
 * null.
 */
class ChartData(
    val entries: ArrayList<Entry>,
    val candleEntries: ArrayList<CandleEntry>,
    val barEntries: ArrayList<BarEntry>,
    val xVals: ArrayList<String>,
    val xBarChartVals: ArrayList<String>?,
    val previousClose: Float,
    val maxHigh: Float,
    val minLow: Float,
    val highClose: Float,
    val lowClose: Float,
    val lastTimeInMillis: Long,
    var chartRange: ChartRange,
    val volumesValid: Boolean
) {

    /** Takes read-only lists; each is copied into the ArrayList the chart library reads. */
    constructor(
        entries: List<Entry>,
        candleEntries: List<CandleEntry>,
        barEntries: List<BarEntry>,
        xVals: List<String>,
        xBarChartVals: List<String>?,
        previousClose: Float,
        maxHigh: Float,
        minLow: Float,
        highClose: Float,
        lowClose: Float,
        lastTimeInMillis: Long,
        chartRange: ChartRange,
        volumesValid: Boolean
    ) : this(
        ArrayList(entries), ArrayList(candleEntries), ArrayList(barEntries), ArrayList(xVals),
        xBarChartVals?.let { ArrayList(it) }, previousClose, maxHigh, minLow, highClose, lowClose,
        lastTimeInMillis, chartRange, volumesValid
    )
}
