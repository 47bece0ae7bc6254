/*
 * Mutable list base on AbstractList; subclasses supply get, size and removeAt.
 */
package collections

abstract class IndexedList<E> protected constructor() : java.util.AbstractList<E>(), MutableList<E> {
    abstract override val size: Int

    abstract override fun removeAt(index: Int): E
}
