package members

import functions.Action

/**
 * Defines the behavior of an object that supplies values of type [V].
 *
 * @see Action
 */
interface ValueSupplier<V : Any> : Property<V>, Action<V> {
    /**
     * Returns a value which type is defined by [V].
     *
     * @return the value
     */
    fun get(): V
}
