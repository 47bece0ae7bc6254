/*
 * Declares how a value and a reflected property become a V.
 */
package resolver

import kotlin.reflect.KProperty

interface Resolver<T, V> {
    fun resolve(value: T, property: KProperty<*>): V
}
