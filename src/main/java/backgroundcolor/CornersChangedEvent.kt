package backgroundcolor

/**
 * The background index picked in the widget background colour dialog (0 light ... 5 system).
 */
data class CornersChangedEvent(val backgroundType: Int) {
    val corners: Int get() = backgroundType
}
