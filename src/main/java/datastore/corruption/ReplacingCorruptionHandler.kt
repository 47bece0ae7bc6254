@file:Suppress("INVISIBLE_REFERENCE") // CorruptionHandler is Kotlin-internal in datastore-core 1.0.0 (public, and the same, in the JVM class)
package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ReplacingCorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {
    /**
     * The exception goes to produceNewData, whose result is returned.
     */
    override suspend fun handleCorruption(e: CorruptionException): T = produceNewData(e)
}
