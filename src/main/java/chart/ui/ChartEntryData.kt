package chart.ui

import com.solderex.common.model.chart.ChartRange

/**
 * Chart entry data
 *
 * @param range [ChartRange]
 * @param close close price
 * @param open open price
 * @param high high price
 * @param low low price
 * @param volume volume
 * @param date date
 * @param timestamp timestamp
 */
data class ChartEntryData(
    val range: ChartRange,
    val close: Float,
    val open: Float,
    val high: Float,
    val low: Float,
    val volume: Float,
    val date: String,
    val timestamp: Long
)
