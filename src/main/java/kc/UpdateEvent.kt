package kc

/**
 * The stored alerts changed, so the alerts list is filtered and shown again.
 */
class UpdateEvent
