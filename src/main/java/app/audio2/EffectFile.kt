package app.audio2

import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.log10
import kotlin.math.pow

/**
 * The effect manager's stereo DSP settings: the crossfeed (bs2b) filter that the BS2B setting turns on
 * (profile [presetName]: "default", "cmoy" or "jmeier"), run on every sample pair by the mixer's DSP.
 */
class EffectFile {
    var sampleRate = 44100
    var effectName = "default"
    var presetName: String? = "default"

    // filter coefficients (low-pass for the crossed signal, high-boost for the direct one) and their state
    private var a0Lo = 0.0; private var b1Lo = 0.0
    private var a0Hi = 0.0; private var a1Hi = 0.0; private var b1Hi = 0.0
    private var gain = 1.0
    private var loL = 0.0; private var loR = 0.0
    private var hiL = 0.0; private var hiR = 0.0
    private var lastL = 0.0; private var lastR = 0.0

    init {
        updateCoefficients()
    }

    /** Computes the filter for [sampleRate] and the profile's cut frequency and feed level. */
    fun updateCoefficients() {
        val (fcut, feed) = when (presetName) {
            "cmoy" -> 700 to 60
            "jmeier" -> 650 to 95
            else -> 700 to 45
        }
        val level = feed / 10.0
        val gbLo = level * -5.0 / 6.0 - 3.0
        val gbHi = level / 6.0 - 3.0
        val gLo = 10.0.pow(gbLo / 20.0)
        val gHi = 1.0 - 10.0.pow(gbHi / 20.0)
        val fcHi = fcut * 2.0.pow((gbLo - 20.0 * log10(gHi)) / 12.0)
        val xLo = exp(-2.0 * PI * fcut / sampleRate)
        b1Lo = xLo
        a0Lo = gLo * (1.0 - xLo)
        val xHi = exp(-2.0 * PI * fcHi / sampleRate)
        b1Hi = xHi
        a0Hi = 1.0 - gHi * (1.0 - xHi)
        a1Hi = -xHi
        gain = 1.0 / (1.0 - gHi + gLo)
        loL = 0.0; loR = 0.0; hiL = 0.0; hiR = 0.0; lastL = 0.0; lastR = 0.0
    }

    /** One stereo sample pair through the crossfeed. */
    fun process(left: Double, right: Double): Pair<Double, Double> {
        loL = a0Lo * left + b1Lo * loL
        loR = a0Lo * right + b1Lo * loR
        hiL = a0Hi * left + a1Hi * lastL + b1Hi * hiL
        hiR = a0Hi * right + a1Hi * lastR + b1Hi * hiR
        lastL = left
        lastR = right
        return Pair((hiL + loR) * gain, (hiR + loL) * gain)
    }
}

/** Makes the DSP settings an effect plays with: the manager's, under the effect's name. */
object EffectDefinitionBuildr {
    fun build(effect: Map<String, Any?>, config: EffectFile): EffectFile = EffectFile().apply {
        sampleRate = config.sampleRate
        presetName = config.presetName
        effectName = effect["name"] as String? ?: config.effectName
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
