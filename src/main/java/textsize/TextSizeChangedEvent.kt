package textsize

/**
 * The text size picked in the widget text size dialog.
 */
data class TextSizeChangedEvent(val size: Float) {
    val textSize: Float get() = size
}
