package members

import kotlin.jvm.functions.Function2

/**
 * Defines the behavior of a mapping operation, which maps to a specific value of type [V].
 */
interface Mapper<D : Any, E : Any, V : Any> : Property<V>, Function2<D, E, V> {

    /**
     * Returns a mapper step associated with this mapper.
     *
     * @return mapper step or `null`
     * @see Step
     */
    fun getStep(): Step<D, E, V>?

    /**
     * Performs mapping.
     *
     * @return mapped value
     */
    fun map(subject: D, predicate: E): V

    /**
     * A step maps the same subject and predicate types to the same value type as its mapper.
     */
    interface Step<D : Any, E : Any, V : Any> : Lookup<V>, Function2<D, E, V>
}
