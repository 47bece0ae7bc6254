package events

/**
 * Tells registered screens that their data may be stale (for example after the connection came
 * back), so each reloads quietly when it already shows something.
 */
class DataChangedEvent
