package app.calendar2

import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Utility to apply tint color to view backgrounds
 */
object ViewTintHelper {
    fun setBackgroundTint(view: View, @ColorInt color: Int) {
        // The view must have a non-null background. The wrapped drawable is not set back on the
        // view.
        DrawableCompat.setTint(
            DrawableCompat.wrap(view.background),
            color
        )
    }

    /** The object itself, as some callers reach it (`ViewTintHelper.instance`). */
    val instance: ViewTintHelper get() = this
}
