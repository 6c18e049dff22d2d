/*
 * Moves one element of a component's stored JSON list one place earlier and saves the list inside
 * a database transaction. It then marks the component updated and posts a reply for the channel
 * result.
 */
package app.audio2

import app.library.NullReplyTask
import json.JsonCodec
import io.flutter.plugin.common.MethodChannel
import app.customeffect.CustomEffectStore

class ComponentMoveUp(
    private val componentId: Int,
    private val index: Int,
    private val host: MethodCallHandler,
    private val result: MethodChannel.Result
) {

    fun execute() {
        val efxDb = CustomEffectStore.db
        if (efxDb != null) {
            val efxDao = efxDb.customEffectDao()
            if (efxDao != null) {
                val database = efxDao.database
                database.beginTransaction()
                try {
                    try {
                        val getData = efxDao.getData(componentId)
                        if (getData != null) {
                            val maps = JsonCodec.gson.decode(getData) as MutableList<MutableMap<String, Any?>>?
                            if (maps != null) {
                                // Removing and then inserting at index - 1 swaps the element with
                                // the previous one: [A,B,C] with index 2 becomes [A,C,B].
                                val data = maps.removeAt(index)
                                // With index 0 the insert position is -1 and throws; the catch
                                // swallows it, so nothing is saved while the transaction still
                                // commits.
                                maps.add(index - 1, data)
                                val encode = JsonCodec.encode(maps, true)
                                efxDao.setData(componentId, encode)
                            }
                        }
                    } catch (ignore: Exception) {
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            CustomEffectStore.markUpdated(componentId, CustomEffectStore.updateListener)
        }
        host.handler.post(NullReplyTask(16, result))
    }
}
