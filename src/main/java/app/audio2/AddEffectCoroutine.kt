/*
 * Appends the default parameters for one component type to a stored custom effect's component
 * list, then replies to the Flutter caller with the new component's index. The read and the write
 * share one database transaction. A change notification goes out whenever the store's database is
 * set and a default exists for the type. The reply is always posted on the host handler, and it
 * carries null when nothing was appended.
 */
package app.audio2

import json.JsonCodec as JsonUtil
import app.customeffect.CustomEffectStore

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope
import app.audio2.ResultReplyTask as IndexReplyTask

class AddEffectCoroutine(
    private val effectId: Int,
    private val componentType: ComponentType,
    private val host: ChannelHost,
    private val result: MethodChannel.Result
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var currentIndex: Int? = null
        if (CustomEffectStore.database != null) {
            val component = AudioEffectManager.defaultEffectParams[componentType]
            if (component != null) {
                val database = CustomEffectStore.database
                if (database != null) {
                    val dao = database.customEffectDao()
                    if (dao != null) {
                        val db = dao.db
                        db.beginTransaction()
                        try {
                            try {
                                val json = dao.getComponentsJson(effectId)
                                if (json != null) {
                                    // If the stored JSON is not a list, the cast throws, and the
                                    // inner catch absorbs that exception.
                                    val list = JsonUtil.parser.parse(json) as ArrayList<Any?>?
                                    if (list != null) {
                                        val size = list.size
                                        list.add(component)
                                        dao.setComponentsJson(effectId, JsonUtil.encode(list, true))
                                        // The index is the size before the append: with three
                                        // components stored, the new one lands at index 3.
                                        currentIndex = size
                                    }
                                }
                            } catch (e: Exception) {
                            }
                            // This is reached even when the read, parse or write threw, because
                            // the inner catch absorbs the exception, and currentIndex then stays
                            // null.
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                    }
                }
                CustomEffectStore.notifyIndex(effectId, CustomEffectStore.componentsChangedReason)
            }
        }
        // The result is answered on the handler's thread.
        host.handler.post(IndexReplyTask(result, currentIndex, 0))
    }

}
