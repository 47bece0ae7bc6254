package members

import core.Operation

/**
 * A [Callable] that is also an [Operation] with the same result type.
 */
interface Lookup<R : Any> : Callable<R>, Operation<R>
