/*
 * Pairs a value with its position; the data class supplies equality and copy.
 */
package collections

data class IndexedValue<out T>(val index: Int, val value: T)
