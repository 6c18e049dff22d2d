/*
 * Writes a new description for one custom effect through the DAO's shared prepared statement,
 * inside a transaction. It then notifies the store with the description-changed reason and posts a
 * null reply on the host handler. Acquire and release are paired in a finally, so the statement
 * goes back even when the update throws.
 */
package app.audio2

import app.library.NullReplyTask
import app.customeffect.CustomEffectStore

import io.flutter.plugin.common.MethodChannel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class UpdateDescriptionCoroutine(
    private val effectIdRef: Ref.ObjectRef<Any?>,
    private val description: String,
    private val host: ChannelHost,
    private val result: MethodChannel.Result
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The referenced element must be a Number. Anything else throws out of invoke before any
        // reply is posted.
        val effectId = (effectIdRef.element as Number).toInt()
        val description = this.description
        val database = CustomEffectStore.database
        if (database != null) {
            val dao = database.customEffectDao()
            if (dao != null) {
                val db = dao.db
                // Room raises an error here if the call happens inside a suspending transaction.
                db.assertNotSuspendingTransaction()
                val updateStatement = dao.updateDescriptionStatement
                val statement = updateStatement.acquire()
                statement.bindString(1, description)
                statement.bindLong(2, effectId.toLong())
                try {
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    updateStatement.release(statement)
                }
            }
            // The notification is sent whenever the database exists, even when the DAO was null
            // and nothing was written.
            CustomEffectStore.notifyIndex(effectId, CustomEffectStore.descriptionChangedReason)
        }
        // The null reply is posted after the write whether or not a database was available.
        host.handler.post(NullReplyTask(5, result))
    }

}
