package events

/**
 * Asks every registered screen to reload its data now, showing the loading indicator.
 */
class RefreshEvent
