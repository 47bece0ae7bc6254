/*
 * Wraps one integer mode in a data class with value equality.
 */
package event.update

data class UpdateChangeMode(val mode: Int)
