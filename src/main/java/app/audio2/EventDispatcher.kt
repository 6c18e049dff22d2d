/*
 * Routes custom effect store notifications to one of two targets chosen by kind. Kind 0 reapplies
 * an edited effect to an AudioEffectManager. Any other kind forwards item and list events as maps
 * over a ChannelHost's customEffectSink.
 */
package app.audio2

import app.customeffect.CustomEffectStore

class EventDispatcher(
    private val target: Any,
    private val kind: Int
) {

    fun dispatch(index: Int, reason: String, effectMap: Map<String, Any?>?) {
        when (kind) {
            0 -> {
                val manager = target as AudioEffectManager
                // The effect is reapplied only when the manager is using this exact custom effect
                // and its components changed; other reasons, such as description edits, are
                // ignored.
                if (manager.effectSource == EffectType.Custom && manager.effectId == index &&
                    reason == CustomEffectStore.componentsChangedReason
                ) {
                    manager.dispatchEffect(effectMap, false, manager.effectLocked)
                }
            }
            else -> {
                val sink = (target as ChannelHost).customEffectSink
                sink?.success(
                    mapOf(
                        "type" to "itemChanged",
                        "effectId" to index,
                        "reason" to reason,
                        "effect" to effectMap
                    )
                )
            }
        }
    }

    fun notifyListChanged() {
        when (kind) {
            // List changes do not affect the manager.
            0 -> {}
            else -> {
                val sink = (target as ChannelHost).customEffectSink
                sink?.success(mapOf("type" to "listChanged"))
            }
        }
    }

    private fun release() {}
}
