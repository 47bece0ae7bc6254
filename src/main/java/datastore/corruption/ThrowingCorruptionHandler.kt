@file:Suppress("INVISIBLE_REFERENCE") // CorruptionHandler is Kotlin-internal in datastore-core 1.0.0 (public, and the same, in the JVM class)
package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
    /**
     * Rethrows the exception, so no replacement data is ever produced.
     */
    override suspend fun handleCorruption(e: CorruptionException): T = throw e
}
