package datastore.corruption

import androidx.datastore.core.CorruptionException
import common.base.a_2

class ReplacingCorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) : a_2<T> {
    /**
     * The exception goes to produceNewData, whose result is returned.
     */
    override suspend fun a(e: CorruptionException): T = produceNewData(e)
}
