/*
 * Carries a chosen item string, its position and an optional tag.
 */
package event.choose

data class ChooseItemEvent(
    val item: String,
    val position: Int,
    val tag: String?
) {
    val pos: Int get() = position
}
