package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ReplacingCorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {
    /**
     * The exception goes to produceNewData, whose result is returned.
     */
    override suspend fun handleCorruption(e: CorruptionException): T = produceNewData(e)
}
