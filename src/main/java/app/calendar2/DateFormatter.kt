package app.calendar2

import java.text.DateFormat
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date helpers: short times for quotes and widgets, quarters for earnings labels, null-safe
 * parsing, and the ISO-8601 UTC form the economic calendar sends and takes.
 */
object DateFormatter {

    /** The calendar service's date form, e.g. "2021-06-01T12:30:00.000Z". */
    private val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /** The time of day of [millis] in the device's short style, e.g. "4:05 PM". */
    fun formatTime(millis: Long): String =
        DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(millis))

    /** The calendar quarter (1 to 4) that [millis] falls in, in the device's time zone. */
    fun getQuarter(millis: Long): Int {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        return calendar.get(Calendar.MONTH) / 3 + 1
    }

    /** [text] read with [format]; null when the text is null or does not parse. */
    fun parseDate(text: String?, format: DateFormat): Date? {
        if (text == null) return null
        return try {
            format.parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    fun parse(text: String?, format: DateFormat): Date? = parseDate(text, format)

    /** An ISO-8601 UTC date as the calendar service sends it; starts reading at [position]. */
    @Synchronized
    fun parse(text: String, position: ParsePosition): Date = isoFormat.parse(text, position)
        ?: throw ParseException("Unparseable date: \"$text\"", position.errorIndex)

    /** [date] in the calendar service's ISO-8601 UTC form. */
    @Synchronized
    fun format(date: Date): String = isoFormat.format(date)
}
