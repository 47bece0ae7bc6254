/*
 * Immutable event holding a corner count; two events are equal when their counts match.
 */
package garrarix

data class ChooseCornersEvent(val corners: Int)
