/*
 * Adds a suppressed exception to a Throwable through a reflective method lookup, and hands out a
 * new ThreadLocalRandomSource on each createRandom call. Both methods are open, so subclasses can
 * replace either behaviour.
 */
package app.util

import random.SingletonValue
import random.ThreadLocalRandomSource
import java.lang.reflect.Method

open class ThrowableHelper {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If the lookup found no method, the call is skipped and exception is not recorded on
        // cause.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): SingletonValue = ThreadLocalRandomSource()

    // Reflective handles to Throwable's suppression methods, null when not present
    private object SuppressedMethods {
        // Each lookup runs once, when the object is first accessed, and the result is reused by
        // every later call.
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
        }

        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }
}
