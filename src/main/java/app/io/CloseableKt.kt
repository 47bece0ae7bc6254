package app.io

import java.io.Closeable

/**
 * Closes this object if it is not null. When [cause] is given, an exception thrown by [close]
 * is added to [cause] as suppressed; otherwise it propagates.
 */
public fun Closeable?.closeFinally(cause: Throwable?) = when {
    // A null receiver does nothing, so callers can pass a resource that was never opened.
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
