package app.audio2


/** The effect manager's stereo DSP settings: the crossfeed (bs2b) filter the BS2B setting turns on. */
typealias EffectFile = PresetFilter

/** Makes the DSP settings an effect plays with (a filter of the manager's settings). */
object EffectDefinitionBuildr {
    fun build(effect: Map<String, Any?>, config: EffectFile): EffectFile = EffectFile().apply {
        sampleRate = config.sampleRate
        presetName = config.presetName
        updateCoefficients()
    }
}

/** Tells the effect listeners the data of the effect now selected. */
class EffectUpdateTask(
    private val manager: AudioEffectManager,
    private val effect: Map<String, Any?>,
    private val definition: EffectFile,
    private val source: EffectType,
    private val effectId: Int
) : Runnable {
    override fun run() {
        for (callback in ArrayList(manager.callbacks)) callback.onEffectDataChange(source, effectId, HashMap(effect), definition)
    }
}

/** Puts the selected effect's components on the mixer, if the effect is still the selected one. */
class EffectNextTask(
    private val manager: AudioEffectManager,
    private val effect: Map<String, Any?>,
    private val definition: EffectFile
) : Runnable {
    override fun run() {
        if (manager.effectData === effect && PlaybackEngine.initialized) PlaybackEngine.applyEffects()
    }
}
