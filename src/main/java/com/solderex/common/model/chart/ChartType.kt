/*
 * Lists the three chart styles: line, candle and bar.
 */
package com.solderex.common.model.chart

enum class ChartType {
    LINE,
    CANDLE,
    BAR
}
