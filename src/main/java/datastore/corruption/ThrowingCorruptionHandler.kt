package datastore.corruption

import androidx.datastore.core.CorruptionException
import common.base.a_2

class ThrowingCorruptionHandler<T> : a_2<T> {
    /**
     * Rethrows the exception, so no replacement data is ever produced.
     */
    override suspend fun a(e: CorruptionException): T = throw e
}
