package garrarix

/**
 * Being a data class, events with equal corners compare equal.
 */
internal data class ChooseCornersEvent(val corners: Int)
