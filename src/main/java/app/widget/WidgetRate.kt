/*
 * One widget row: label, raw numeric value, formatted value and percent text.
 */
package app.widget

data class WidgetRate(
    val name: String,
    val value: Double?,
    val formattedValue: String,
    val formattedPercent: String
)
