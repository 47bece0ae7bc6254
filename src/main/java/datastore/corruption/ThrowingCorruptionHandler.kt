package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
    /**
     * Rethrows the exception, so no replacement data is ever produced.
     */
    override suspend fun handleCorruption(e: CorruptionException): T = throw e
}
