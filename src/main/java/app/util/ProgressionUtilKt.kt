/*
 * Computes the last value an arithmetic progression actually reaches when stepping from start
 * toward end, in Int and Long forms. It uses a floor modulo that keeps remainders non-negative.
 * For start 1, end 10 and step 4, the result is 10 minus ((10 mod 4) minus (1 mod 4)) mod 4, which
 * is 10 − 1 = 9, so the sequence is 1, 5, 9.
 */
package app.util

private fun floorModDifference(
    a: Int,
    b: Int,
    c: Int
)
: Int
{
    // Reducing a and b before subtracting keeps the difference within (−c, c), so a − b is never
    // formed directly and cannot overflow. The outer floorMod then brings the result into [0, c).
    return floorMod(floorMod(a, c) - floorMod(b, c), c)
}
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int
{
    return if (step > 0) {
        // An empty or single-point progression returns end unchanged.
        if (start >= end)
            end
        else
            end - floorModDifference(end, start, step)
    } else {
        if (step < 0) {
            // With a negative step the distance is measured from start down to end. For start 10,
            // end 1 and step −4: 1 + ((10 mod 4) − (1 mod 4)) mod 4 = 2, giving 10, 6, 2.
            if (start <= end) end else end + floorModDifference(start, end, -step)
        } else {
            throw IllegalArgumentException("Step is zero.")
        }
    }
}

private fun floorModDifferenceLong(
    a: Long,
    b: Long,
    c: Long
)
: Long
{
    return floorModLong(floorModLong(a, c) - floorModLong(b, c), c)
}
fun getProgressionLastElementLong(start: Long, end: Long, step: Long): Long
{
    return if (step > 0L) {
        if (start >= end)
            end
        else
            end - floorModDifferenceLong(end, start, step)
    } else {
        if (step < 0L) {
            if (start <= end) end else end + floorModDifferenceLong(start, end, -step)
        } else {
            throw IllegalArgumentException("Step is zero.")
        }
    }
}

private fun floorMod(a: Int, b: Int)
: Int
{
    // Kotlin's % takes the sign of the dividend, so −1 % 3 is −1, and adding b gives 2.
    val m = a % b
    return if (m < 0) m + b else m
}

private fun floorModLong(a: Long, b: Long): Long
{
    val m = a % b
    return if (m < 0L) m + b else m
}
