package collections

import java.io.Serializable

internal object EmptySet : Set<Nothing>, Serializable {
    /**
     * Deserialization returns the singleton, so only one EmptySet instance exists.
     */
    private fun readResolve(): Any = EmptySet

    /**
     * Equal to any empty set. A hashCode of 0 matches the Set contract's sum over no elements.
     */
    override fun equals(other: Any?): Boolean = other is Set<*> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "[]"

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun contains(element: Nothing): Boolean = false
    override fun containsAll(elements: Collection<Nothing>): Boolean = elements.isEmpty()

    override fun iterator(): Iterator<Nothing> = EmptyIterator
}
