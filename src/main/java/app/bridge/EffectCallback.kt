/*
 * Relays effect selection events. With t of 0, a non-silent selection is persisted in
 * PreferenceCache as the effect source label and id. With any other t, a removal makes
 * PlaybackEngine apply its effects again.
 */
package app.bridge

import app.audio2.EffectFile
import app.audio2.EffectType
import app.audio2.PlaybackEngine
import app.settings.PreferenceCache

class EffectCallback(@JvmField val t: Int) {
    fun onEffectApplied(effectSource: EffectType, effectId: Int, isSilent: Boolean)
    {
        when (t) {
            0 -> {
                // Silent selections are not saved, so the stored source and id keep the last
                // non-silent choice.
                if (!isSilent) {
                    PreferenceCache.put(effectSource.label, "basic", "effectSource")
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
                PlaybackEngine.applyEffects()
            }
        }
    }

    /** The data of the selected effect changed; the effect is applied through [onEffectRemoved], so nothing more here. */
    @Suppress("UNUSED_PARAMETER")
    fun onEffectDataChange(effectSource: EffectType, effectId: Int, effectData: HashMap<String, Any?>, definition: EffectFile)
    {
    }
}
