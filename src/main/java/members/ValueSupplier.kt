package members

import kotlin.jvm.functions.Function0

/**
 * Defines the behavior of an object that supplies values of type [V].
 *
 * @see Action
 */
interface ValueSupplier<V : Any> : Property<V>, Function0<V> {
    /**
     * Returns a value which type is defined by [V].
     *
     * @return the value
     */
    fun get(): V
}
