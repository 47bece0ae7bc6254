/*
 * Maps each chart range to a range string and an interval string.
 */
package com.solderex.common.model.chart

/**
 * Pairs can repeat: HOUR_1 and DAY_1 both hold "1d" and "1m". The _SPARK constants use coarser
 * intervals, such as "5m" for DAY_1_SPARK.
 */
enum class ChartRange(val range: String, val interval: String) {
    HOUR_1("1d", "1m"),
    DAY_1("1d", "1m"),
    DAY_1_FUTURE("2d", "1m"),
    DAY_5("5d", "15m"),
    MONTH_1("1mo", "1h"),
    MONTH_3("3mo", "1h"),
    MONTH_6("6mo", "1d"),
    YEAR_1("1y", "1d"),
    YEAR_5("5y", "1mo"),
    YEAR_10("10y", "1mo"),
    MAX("max", "1mo"),
    HOUR_1_SPARK("1d", "5m"),
    DAY_1_SPARK("1d", "5m"),
    DAY_5_SPARK("5d", "1h"),
    MONTH_1_SPARK("1mo","1d")

}
