// Stand-in for androidx.datastore.core.handlers.ReplaceFileCorruptionHandler (datastore-core): replaces corrupt data.
package androidx.datastore.core.handlers

import androidx.datastore.core.CorruptionException

class ReplaceFileCorruptionHandler<T>(private val produceNewData: (ex: CorruptionException) -> T) {
    suspend fun handleCorruption(ex: CorruptionException): T = produceNewData(ex)
}
