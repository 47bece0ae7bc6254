package com.solderex.common.model.chart

import h4.c_2
import h4.i_2
import h4.l_2

/**
 * Only chartRange can be reassigned after construction, and xBarChartVals alone may be null.
 */
class ChartData(
    val entries: ArrayList<l_2>,
    val candleEntries: ArrayList<i_2>,
    val barEntries: ArrayList<c_2>,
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
)
