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

    /** The absolute change that [changePercent] percent of [price] makes; null if either is null. */
    fun calculateChange(price: Double?, changePercent: Double?): Double? = changePercent percentOf price

    /** Plain form of [subtract]: [value] minus [other]; null if either is null. */
    @JvmName("subtractValues")
    fun subtract(value: Double?, other: Double?): Double? = value subtract other
}
