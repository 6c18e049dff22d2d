/*
 * Stores one key/value pair for a component through the DAO inside a database transaction. It then
 * marks the component updated and posts a reply for the channel result.
 */
package app.audio2

import app.library.NullReplyTask
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref
import app.customeffect.CustomEffectStore

class ComponentValueSetter(
    private val indexRef: Ref.ObjectRef<*>,
    private val key: String,
    private val value: Any?,
    private val host: MethodCallHandler,
    private val result: MethodChannel.Result
) {

    fun execute() {
        // The referenced element must be a Number, or this cast throws before any database work.
        val componentId = (indexRef.element as Number).toInt()
        val efxDb = CustomEffectStore.db
        if (efxDb != null) {
            val efxDao = efxDb.customEffectDao()
            if (efxDao != null) {
                val database = efxDao.database
                database.beginTransaction()
                try {
                    // No inner catch here: a failure ends the transaction uncommitted and skips
                    // both the update mark and the reply.
                    efxDao.setValue(componentId, key, value)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            CustomEffectStore.markUpdated(componentId, CustomEffectStore.updateListener)
        }
        host.handler.post(NullReplyTask(13, result))
    }
}
