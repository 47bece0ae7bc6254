/*
 * One shared read-only empty map: lookups always miss, the views return EmptySet and EmptyList, it
 * equals any empty Map with hash 0 as the Map contract requires, and readResolve turns
 * deserialized copies back into this object.
 */
package collections

import java.io.Serializable

internal object EmptyMap : Map<Any?, Nothing>, Serializable {
    private fun readResolve(): Any = EmptyMap

    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun containsKey(key: Any?): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override fun get(key: Any?): Nothing? = null
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = EmptySet
    override val keys: Set<Any?> get() = EmptySet
    override val values: Collection<Nothing> get() = EmptyList
}
