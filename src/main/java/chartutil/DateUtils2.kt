/*
 * Parses fixed-pattern UTC timestamps into milliseconds or seconds, and formats chart axis labels
 * with a pattern chosen by chart range. Each call builds its own SimpleDateFormat, so no formatter
 * is shared between threads. Any parse exception is caught, passed to Logger2.trees.d and turned
 * into null.
 */
package chartutil

import com.solderex.common.model.chart.ChartRange
import app.logging.Logger2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateUtils2 {

    fun parseToSeconds(date: String?, timezone: String = "GMT"): Long? {
        // Integer division truncates, so "1970-01-01T00:00:01.999Z" gives 1999 ms and then 1 s.
        return parseToMillis(date, timezone)?.div(1000L)
    }

    fun parseToMillis(date: String?, timezone: String = "GMT"): Long? {
        return try {
            date?.let {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    .apply { this.timeZone = TimeZone.getTimeZone(timezone) }
                    .parse(date)
                    .time
            }
        } catch (e: Exception) {
            Logger2.trees.d(e)
            null
        }
    }

    fun formatLabel(range: ChartRange, timestamp: Long): String {
        val dateFormat = when (range) {
            ChartRange.HOUR_1_SPARK,
            ChartRange.HOUR_1,
            ChartRange.DAY_1_SPARK,
            ChartRange.DAY_1,
            ChartRange.DAY_1_FUTURE -> "HH:mm"
            ChartRange.DAY_5_SPARK,
            ChartRange.DAY_5 -> "EEE dd"
            ChartRange.MONTH_1_SPARK,
            ChartRange.MONTH_1,
            ChartRange.MONTH_3,
            ChartRange.MONTH_6 -> "MMM dd"
            ChartRange.YEAR_1,
            ChartRange.YEAR_5,
            ChartRange.YEAR_10 -> "MMM yy"
            ChartRange.MAX -> "MMM yyyy"
            else -> "HH:mm MMM dd"
        }
        // No time zone is set here, so labels follow the device default zone; a DAY_5 label
        // renders like "Mon 05".
        return SimpleDateFormat(dateFormat, Locale.ENGLISH).format(timestamp)
    }
}
