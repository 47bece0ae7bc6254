package app.time

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * Reads ISO-8601 date-times as the CSV backup writes them (joda DateTime.toString(), e.g.
 * "2021-03-01T12:00:00.000+01:00"); a date alone or a missing offset are accepted too. Throws
 * IllegalArgumentException for text in another form.
 */
class DateParser private constructor() {

    private val parser: DateTimeFormatter = ISODateTimeFormat.dateTimeParser().withOffsetParsed()

    fun parse(text: String): ParsedDate = ParsedDate(parser.parseDateTime(text))

    class ParsedDate(val dateTime: DateTime) {
        fun toMillis(): Long = dateTime.millis
    }

    companion object {
        private val instance = DateParser()

        @JvmStatic
        fun getInstance(): DateParser = instance
    }
}
