package textcolor

/**
 * The text colour index picked in the widget text colour dialog.
 */
data class ThemeChangedEvent(val type: Int) {
    val theme: Int get() = type
}
