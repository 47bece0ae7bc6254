package common

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.calendar2.ThemeUtils

fun Context.getColor(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

fun Context.resolveColor(@AttrRes resId: Int): Int {
    return ThemeUtils.resolveColor(this, resId)
}

fun Context.getColorHex(@AttrRes resId: Int): String {
    // Masks off alpha, e.g. 0xFF3366CC gives "3366cc". Leading zeros are padded to six digits:
    // 0xFF0000FF gives "0000ff".
    return String.format("%06x", ThemeUtils.resolveColor(this, resId) and 0x00FFFFFF)
}

fun Context.getDrawable(@DrawableRes resId: Int): Drawable? {
    return ContextCompat.getDrawable(this, resId)
}

/* Plain forms, as some callers write them: getColor(context, id), resolveColor(context, attr), getDrawable(context, id). */

@JvmName("getColorPlain")
fun getColor(context: Context, @ColorRes resId: Int): Int = context.getColor(resId)

@JvmName("resolveColorPlain")
fun resolveColor(context: Context, @AttrRes resId: Int): Int = context.resolveColor(resId)

@JvmName("getColorHexPlain")
fun getColorHex(context: Context, @AttrRes resId: Int): String = context.getColorHex(resId)

@JvmName("getDrawablePlain")
fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
