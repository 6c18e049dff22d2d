/*
 * Renames a custom effect inside a database transaction, then notifies the store and reloads its
 * cache, and replies null on the host's handler.
 */
package app.audio2

import app.customeffect.CustomEffectStore
import app.library.NullReplyTask
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope

/** Renames a custom effect; the list of effects changes with it. */
class RenameEffectCoroutine(
    private val effectId: Int,
    private val name: String,
    private val host: ChannelHost,
    private val result: MethodChannel.Result
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val database = CustomEffectStore.database
        if (database != null) {
            val dao = database.effectDao()
            // Success is marked only after rename returns; if it throws, the transaction ends
            // uncommitted and the exception skips the reply.
            dao.database.beginTransaction()
            try {
                dao.rename(effectId, name)
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
            }
            // Notifying and reloading come after endTransaction, so they follow the finished
            // rename.
            CustomEffectStore.notifyIndex(effectId, CustomEffectStore.renamedKind)
            CustomEffectStore.reloadCache()
        }
        // Without a database nothing is renamed, yet the call is still answered.
        host.handler.post(NullReplyTask(0, result))
    }
}
