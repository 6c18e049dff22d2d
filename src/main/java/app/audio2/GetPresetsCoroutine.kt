/*
 * Fetches the effect list for a source from the engine's effect chain and posts it to the Flutter
 * result on the host handler. Any exception produces a null reply instead.
 */
package app.audio2

import app.library.ListReplyTask
import app.library.NullReplyTask

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope

class GetPresetsCoroutine(
    private val params: Map<String, Any?>,
    private val host: ChannelHost,
    private val result: MethodChannel.Result
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = this.result
        val host = this.host
        try {
            // An unknown source name defaults to Preset here, not to Custom as in the
            // single-effect lookup.
            val type = EffectType.byName[params["source"] as String] ?: EffectType.Preset
            val presets = PlaybackEngine.effectChain.getEffectList(type)
            host.handler.post(ListReplyTask(result, presets, 9))
        } catch (e: Exception) {
            host.handler.post(NullReplyTask(11, result))
        }
    }

}
