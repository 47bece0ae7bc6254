package chartutil

object NumberUtils {

    /**
     * Null if either side is null, so 10 percentOf 200 gives 20.
     */
    infix fun Double?.percentOf(other: Double?): Double? {
        return if (this != null && other != null) this * other / 100 else null
    }

    infix fun Double?.subtract(other: Double?): Double? {
        return if (this != null && other != null) this + (other * -1) else null
    }
}
