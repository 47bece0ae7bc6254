package app.calendar2

import java.util.Calendar

object TimeUtils {

    /** True when [millis] lies before now. */
    fun isPast(millis: Long): Boolean = millis < System.currentTimeMillis()

    /** True when [millis] falls on today's date in the device's time zone. */
    fun isSameDay(millis: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
