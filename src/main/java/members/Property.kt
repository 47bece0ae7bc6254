package members

/** A member holding a value of type [V]. */
interface Property<out V> : Callable<V>
