package app.calendar2

import android.content.Context
import android.util.TypedValue

object DisplayUtils {

    class DisplaySize(val dpWidth: Int, val dpHeight: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisplaySize) return false
            if (dpWidth != other.dpWidth) return false
            return dpHeight == other.dpHeight
        }

        /**
         * Consistent with equals: equal sizes give equal hashes.
         */
        override fun hashCode(): Int = 31 * dpWidth + dpHeight

        override fun toString(): String = "DisplaySize(dpWidth=$dpWidth, dpHeight=$dpHeight)"
    }

    /**
     * Returns the width and height of current display in dp.
     */
    fun getDisplaySize(context: Context): DisplaySize {
        val metrics = context.resources.displayMetrics
        val dpHeight = metrics.heightPixels / metrics.density
        val dpWidth = metrics.widthPixels / metrics.density
        // Truncates toward zero. For example, 1080 px at density 2.625 gives 411.43, stored as
        // 411.
        return DisplaySize(dpWidth.toInt(), dpHeight.toInt())
    }

    /**
     * Converts sp to pixels using given [context].
     */
    fun spToPx(context: Context, sp: Float): Int {
        val resources = context.resources
        // toInt truncates. For example, 1.5 sp at scale 2.625 gives 3.94, returned as 3.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics
        ).toInt()
    }

    /**
     * Converts dp to pixels using given [context].
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val resources = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        ).toInt()
    }

    /** The object itself, as some callers reach it (`DisplayUtils.instance`). */
    val instance: DisplayUtils get() = this

    /** Same as [spToPx]. */
    fun convertSpToPx(context: Context, sp: Float): Int = spToPx(context, sp)
}
