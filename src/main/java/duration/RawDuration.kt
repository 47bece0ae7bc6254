package duration

/**
 * A duration in its raw encoded form: the value shifted left by one, the lowest bit marking the unit
 * (1 milliseconds, 0 nanoseconds). The raw value is the duration itself.
 */
object RawDuration {
    fun create(rawValue: Long): Long = rawValue
}
