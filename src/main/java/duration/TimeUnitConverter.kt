/*
 * Converts a Long between DurationUnits through java.util.concurrent.TimeUnit, which truncates
 * toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on overflow; both functions behave
 * the same.
 */
package duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

fun convertTime(sourceDuration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(sourceDuration, sourceUnit.toTimeUnit())

fun convertDuration(sourceDuration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(sourceDuration, sourceUnit.toTimeUnit())
