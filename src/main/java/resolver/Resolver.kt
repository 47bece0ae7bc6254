package resolver

import members.g_2

interface Resolver<T, V> {
    /**
     * Converts value to V, with the property passed in for the conversion.
     */
    fun resolve(value: T, property: g_2<*>): V
}
