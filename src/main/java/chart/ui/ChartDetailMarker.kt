/*
 * Marker shown over a highlighted chart point, offset so it sits centred above the point. Each
 * refresh passes the entry to populate. populate reads the entry's attached ChartEntryData and
 * fills the bound views with signed open, high, low and close, compact volume and a date whose
 * pattern depends on the range. When high, low, open and volume are all zero it hides the price
 * labels and shows a no-data message.
 */
package chart.ui

import android.view.View
import app.binding.ChartDetailMarkerBinding as ChartDetailBinding
import app.calendar2.NumberFormatter
import com.solderex.common.R.string as StringRes
import com.solderex.common.model.chart.ChartRange
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import java.text.SimpleDateFormat
import java.util.Locale

class ChartDetailMarker protected constructor() : MarkerView(null, 0) {

    // Horizontal offset: centres the marker on the point
    override fun getXOffset(xPos: Float) = -(width / 2)

    // Vertical offset: places the marker above the point
    override fun getYOffset(yPos: Float) = -height

    // Fills the marker with the selected entry's values
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // A null entry leaves the values shown last in place.
        e?.let { populate(this, it) }
    }

    companion object {
        private fun formatTimestamp(range: ChartRange, timestamp: Long): String {
            // The pattern is chosen by the range's name, ignoring case; one-hour and one-day
            // ranges show only the time.
            val pattern = if (range.name.equals("HOUR_1", true) || range.name.equals("DAY_1", true)) {
                "HH:mm"
            } else when {
                range.name.equals("DAY_5", true) -> "EEE dd HH:mm"
                // Exact matches are checked before the prefix checks, so MONTH_1 gets "MMM dd
                // HH:mm" while, for example, MONTH_6 falls through to "MMM dd"; names that match
                // nothing get "HH:mm MMM dd".
                range.name.equals("MONTH_1", true) -> "MMM dd HH:mm"
                range.name.startsWith("MONTH", true) -> "MMM dd"
                range.name.startsWith("YEAR", true) -> "MMM dd yyyy"
                range.name.equals("MAX", true) -> "MMM yyyy"
                else -> "HH:mm MMM dd"
            }

            // The English locale keeps month and weekday names in English whatever the device
            // locale is; the Long is formatted as epoch milliseconds.
            return SimpleDateFormat(pattern, Locale.ENGLISH).format(timestamp)
        }

        fun populate(view: View, e: Entry) {
            val binding = ChartDetailBinding.bind(view)
            // The entry's data must be a ChartEntryData, or this cast throws.
            val data = e.getData() as ChartEntryData
            binding.highText.text =
                NumberFormatter.formatSigned(data.high.toDouble(), true, false)
            binding.lowText.text =
                NumberFormatter.formatSigned(data.low.toDouble(), true, false)
            binding.closeText.text =
                NumberFormatter.formatSigned(data.close.toDouble(), true, false)
            binding.openText.text =
                NumberFormatter.formatSigned(data.open.toDouble(), true, false)
            binding.volumeText.text = NumberFormatter.formatCompact(data.volume.toDouble())
            binding.dateText.text = formatTimestamp(data.range, data.timestamp)

            // Close is left out of this check, so an entry whose only nonzero value is close still
            // counts as empty.
            if (data.high == 0f && data.low == 0f && data.open == 0f && data.volume == 0f) {
                binding.highLabel.visibility = View.GONE
                binding.lowLabel.visibility = View.GONE
                binding.openLabel.visibility = View.GONE
                binding.closeLabel.visibility = View.GONE
                binding.emptyText.text = view.context.getString(StringRes.noData)
            } else {
                binding.highLabel.visibility = View.VISIBLE
                binding.lowLabel.visibility = View.VISIBLE
                binding.openLabel.visibility = View.VISIBLE
                binding.closeLabel.visibility = View.VISIBLE
                binding.emptyText.text = ""
            }
        }
    }
}
