package app.calendar2

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import app.logging.Logger2
import com.solderex.common.R.string as StringRes
import java.util.Locale

object ThemeUtils {

	/**
	 * Resolves a color resource from a theme attribute.
	 *
	 * @param context The context providing the theme.
	 * @param attr The theme attribute (e.g., R.attr.myColorAttr).
	 * @return The color as an integer, or default color if not found.
	 */
	fun resolveColor(context: Context, @AttrRes attr: Int): Int {
		val typedValue = TypedValue()
		// If the attribute is missing or holds a literal value, resourceId stays 0, getColor
		// throws NotFoundException, and white is returned.
		context.theme.resolveAttribute(attr, typedValue, true)
		val resourceId = typedValue.resourceId
		return try {
			ContextCompat.getColor(context, resourceId)
		} catch (e: Resources.NotFoundException) {
			Logger2.trees.log("Not found color resource by id: $resourceId")
			Color.WHITE // Default fallback color
		}
	}

	/**
	 * Resolves a resource ID (drawable, string, etc.) from a theme attribute.
	 *
	 * @param context The context providing the theme.
	 * @param attr The theme attribute.
	 * @return The resource ID, or 0 if not found.
	 */
	fun resolveResourceId(context: Context, @AttrRes attr: Int): Int {
		val typedValue = TypedValue()
		context.theme.resolveAttribute(attr, typedValue, true)
		// Callers get 0 when the attribute is absent and must treat 0 as no resource.
		return typedValue.resourceId
	}

	/**
	 * Returns the application locale based on the locale string resource.
	 */
	fun getLocale(context: Context): Locale {
		// Only the exact tag "en-US" selects Locale.US. Every other value, including other English
		// tags, falls back to the device default locale.
		return if (context.getString(StringRes.localeTag) == "en-US") Locale.US else Locale.getDefault()
	}

	/** The object itself, as some callers reach it (`ThemeUtils.instance`). */
	val instance: ThemeUtils get() = this
}
