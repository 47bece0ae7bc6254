package actions

/** A piece of work a task runs; it takes and returns nothing. */
typealias Action = () -> Unit
