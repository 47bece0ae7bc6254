package duration

import kotlin.time.DurationUnit

/**
 * Units up to seconds always fit in nanoseconds: Int.MAX_VALUE seconds is about 2.1e18 ns, below
 * 4.6e18.
 */
fun durationOf(value: Int, unit: DurationUnit): Long =
    if (unit <= DurationUnit.SECONDS) encodeNanos(convertDuration(value.toLong(), unit, DurationUnit.NANOSECONDS)) else durationOfLong(value.toLong(), unit)

fun durationOfLong(value: Long, unit: DurationUnit): Long {
    val maxDurationInUnit = convertDuration(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    return if (value in -maxDurationInUnit..maxDurationInUnit) {
        // if value is in the range so that it can't overflow the nanosecond duration, use nanoseconds to maintain the lowest bits
        encodeNanos(convertDuration(value, unit, DurationUnit.NANOSECONDS))
    } else {
        // Values too large for nanoseconds fall back to milliseconds, clamped to the 62-bit
        // encodable range.
        encodeMillis(convertTime(value, unit, DurationUnit.MILLISECONDS).coerceIn(-4611686018427387903L, 4611686018427387903L))
    }
}

private const val NANOS_IN_MILLIS: Long = 1_000_000

// The lowest bit of the raw value marks the unit: 1 for milliseconds, 0 for nanoseconds
private fun encodeMillis(millis: Long): Long = RawDuration.create((millis shl 1) + 1L)

/**
 * Example: 5 ns encodes as raw 10, and 5 ms as raw 11.
 */
private fun encodeNanos(nanos: Long): Long = RawDuration.create(nanos shl 1)

private fun encodeRaw(value: Long, unitFlag: Int): Long = RawDuration.create((value shl 1) + unitFlag)

private fun millisToNanos(value: Long): Long = value * NANOS_IN_MILLIS
