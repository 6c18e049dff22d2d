// Stand-in for androidx.datastore.core.DataStore (datastore-core): the stored data and its atomic update.
package androidx.datastore.core

import kotlinx.coroutines.flow.Flow

interface DataStore<T> {
    val data: Flow<T>

    suspend fun updateData(transform: suspend (t: T) -> T): T
}
