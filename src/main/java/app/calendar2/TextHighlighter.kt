/*
 * Marks the first case-insensitive match of a search query in a text with a yellow background and
 * black text. It can also tint every drawable attached to a TextView with one color.
 */
package app.calendar2

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import java.util.Locale

/**
 * Highlights the first match of a query in a text.
 */
object TextHighlighter {

	fun highlightMatch(text: CharSequence?, query: String?): CharSequence? {
		if (text == null || query == null) return text

		// Both sides are lowercased with the default locale, and the query is trimmed of spaces
		// and control characters, so the query "  APP " matches "Apple" from index 0 to 3.
		val textLower = text.toString().lowercase(Locale.getDefault())
		val queryLower = query.lowercase(Locale.getDefault()).trim { it <= ' ' }

		// With no match the original text is returned as it is, not wrapped in a Spannable.
		if (!textLower.contains(queryLower)) return text

		val queryTrimmed = query.trim { it <= ' ' }
		val startIndex = text.toString().lowercase(Locale.getDefault()).indexOf(queryTrimmed.lowercase(Locale.getDefault()))
		val endIndex = startIndex + queryTrimmed.length
		val spannable = SpannableString(text)

		spannable.setSpan(BackgroundColorSpan(Color.YELLOW), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		spannable.setSpan(ForegroundColorSpan(Color.BLACK), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

		return spannable
	}

	/** Set compound drawable tint. */
	fun setCompoundDrawableTint(textView: TextView, @ColorInt color: Int) {
		// The empty slots among the four compound drawables are null and skipped. SRC_IN replaces
		// each drawable's colors while keeping its shape.
		textView.compoundDrawables.forEach { drawable ->
			drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
		}
	}

	/** The object itself, as some callers reach it (`TextHighlighter.instance`). */
	val instance: TextHighlighter get() = this
}
