/*
 * Looks up one effect's data by source and id in the engine's effect chain. The resulting map is
 * posted back to the Flutter result on the host handler, and any failure yields a null reply
 * instead.
 */
package app.audio2

import app.library.NullReplyTask
import app.util.coerceToInt
import app.audio2.MapResultTask as MapReplyTask

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope

class GetEffectCoroutine(
    private val params: Map<String, Any?>,
    private val host: ChannelHost,
    private val result: MethodChannel.Result
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = this.result
        val host = this.host
        val params = this.params
        try {
            // An unknown source name falls back to Custom. A missing or non-string source makes
            // the cast throw, which leads to the null reply.
            val type = EffectType.byName[params["source"] as String] ?: EffectType.Custom
            // When no id can be coerced, the code throws so that the catch posts the null reply.
            val effectId = params["effectId"].coerceToInt() ?: throw Exception()
            val effect = PlaybackEngine.effectChain.getEffectData(type, effectId)
            host.handler.post(MapReplyTask(result, effect, 0))
        } catch (e: Exception) {
            host.handler.post(NullReplyTask(10, result))
        }
    }

}
