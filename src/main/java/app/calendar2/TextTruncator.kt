/*
 * Cuts text longer than maxLength and adds an ellipsis, so "Hello" with 3 gives "Hel…".
 */
package app.calendar2

/** Text truncation utility. */
object TextTruncator {

	fun ellipsize(text: String, maxLength: Int): String {
		return if (text.length > maxLength) text.substring(0, maxLength) + "…" else text
	}
}
