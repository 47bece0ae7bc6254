package core

/** An operation that produces a result of type [R]. */
interface Operation<out R> : Function<R>
