package options

/**
 * The display options of a chart renderer (see chart.LineChartRenderer's constructor): fill under
 * the line, day-high/low price lines, zoom, value highlighting and the number of Y-axis labels.
 * Built with dsl.build { … }.
 */
data class ChartOptions(
    val showFill: Boolean,
    val showPriceLines: Boolean,
    val zoomEnabled: Boolean,
    val highlightEnabled: Boolean,
    val labelCount: Int
) {

    /** Starts from the renderers' defaults. */
    class ChartOptionsBuilder {
        var showFill: Boolean = false
        var showPriceLines: Boolean = true
        var zoomEnabled: Boolean = false
        var highlightEnabled: Boolean = false
        var labelCount: Int = 6

        fun build(): ChartOptions =
            ChartOptions(showFill, showPriceLines, zoomEnabled, highlightEnabled, labelCount)
    }
}
