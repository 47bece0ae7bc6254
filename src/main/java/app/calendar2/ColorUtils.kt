package app.calendar2

import android.graphics.Color
import kotlin.math.roundToInt

object ColorUtils {

    /** [color] with its alpha replaced by [alpha] (0 transparent to 1 opaque). */
    fun withAlpha(color: Int, alpha: Float): Int =
        Color.argb((alpha.coerceIn(0f, 1f) * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
}
