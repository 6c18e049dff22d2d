package app.bridge

import app.audio2.EffectType
import app.audio2.PlaybackEngine
import app.settings.PreferenceCache

class EffectCallback(@JvmField val t: Int) {
    fun onEffectApplied(effectSource: EffectType, effectId: Int, isSilent: Boolean)
    {
        when (t) {
            0 -> {
                if (!isSilent) {
                    PreferenceCache.put(effectSource.value, "basic", "effectSource")
                    PreferenceCache.put(effectId, "basic", "effectId")
                }
            }
            else -> {
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEffectRemoved(effectSource: EffectType)
    {
        when (t) {
            0 -> {
            }
            else -> {
                PlaybackEngine.refreshEffectChain()
            }
        }
    }
}
