/*
 * Keeps the currently selected audio effect, which is either a built-in preset or a custom effect,
 * and pushes it to the rest of the app. Built-in presets come from a JSON array decoded once in
 * init. Custom effects come from CustomEffectStore and are turned into the same map shape by
 * EffectMapper. setEffect records the new source and id, keeping the previous pair unless a lock
 * is active, then calls dispatchEffect. dispatchEffect resolves the map on an IO coroutine, builds
 * the effect definition on the Default dispatcher, and posts listener and apply tasks to the main
 * looper in a fixed order. The companion holds default parameters per effect kind and an EQ
 * calculator that finds the peak summed gain of a set of bands.
 */
package app.audio2

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.util.NumberParser as ValueConverter
import app.dispatch3.DispatchTask
import app.effect.EffectMapper
import app.bridge.EffectCallback as AudioEffectListener
import app.eq.EqBandFactory
import app.customeffect.CustomEffectStore
import app.util.Complex
import json.JsonCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * The coroutine in dispatchEffect reads effectSource and effectId when it runs, not when it is
 * launched, and it may overwrite them when it falls back. A setEffect call made in between
 * therefore changes what an earlier dispatch resolves.
 */
class AudioEffectManager {
    /**
     * Passed to every EffectDefinitionBuildr.build call; computeEqPeak does not read this sample
     * rate and uses its own constant instead.
     */
    val config=EffectFile().apply { sampleRate=44100;presetName="default" }
    /**
     * Every listener and apply task goes through this handler, so those tasks run on the main
     * thread in the order they were posted.
     */
    @JvmField val mainHandler=Handler(Looper.getMainLooper())
    /**
     * Stays an empty list if init fails to decode the JSON; every preset lookup then misses.
     */
    var presetList: List<Map<String, Any?>> = ArrayList()
    @JvmField var effectId=1
    @JvmField var effectSource= EffectType.Preset
    /**
     * While this is true, setEffect leaves previousId and previousSource untouched. The pair
     * therefore keeps the last selection made before the lock. The fallback in dispatchEffect
     * clears this flag.
     */
    var effectLocked=false
    var previousId: Int = 1
    var previousSource: EffectType = EffectType.Preset
    /**
     * Set before the notifier tasks are posted, so those tasks see the newly resolved map.
     */
    @JvmField var effectData: Map<String, Any?>? = null
    val effectCache=HashMap<Int,List<Int>>()
    /**
     * In the Normal fallback these are called directly from the IO coroutine, not through
     * mainHandler. Each call is wrapped in runCatching, so a throwing listener does not stop the
     * others.
     */
    @JvmField val callbacks=ArrayList<AudioEffectListener>()

    val updateTask= EventDispatcher(this, 0)

    init{
        try{
            // Holds 17 presets, with ids 1 through 16 and 20. Each preset has effectId, name and
            // an effectArray of stages. A stage has an effectType code plus either eqData bands or
            // an effectData map. The codes match defaultEffectParams: 1 is equalizer, 2 reverb, 3
            // echo and 4 chorus. Some presets add effectDataInfo with preVolume and postVolume. Id
            // 1, Normal, has an empty effectArray.
            val json="""[{"effectId":1,"name":"Normal","effectArray":[]},{"effectId":2,"name":"Orbit+","effectArray":[{"effectType":1,"eqData":[{"center":32,"bandwidth":12,"gain":0},{"center":64,"gain":0,"bandwidth":12},{"center":128,"gain":0,"bandwidth":12},{"bandwidth":12,"gain":0,"center":256},{"bandwidth":12,"center":512,"gain":0},{"bandwidth":12,"center":1024,"gain":0},{"center":2048,"gain":0,"bandwidth":12},{"center":4096,"bandwidth":12,"gain":0},{"bandwidth":12,"gain":0,"center":8192},{"center":16384,"bandwidth":12,"gain":0}]},{"effectType":2,"effectData":{"inGain":0,"highFreqRTRatio":40,"reverbTime":660,"reverbMix":-6}},{"effectType":4,"effectData":{"depth":10,"wetDryMix":100,"frequency":0.16,"phase":3,"feedback":0,"delay":15,"waveform":1}}],"effectDataInfo":{"postVolume":9,"preVolume":8.5}},{"effectId":3,"name":"Lo-Fi","effectArray":[{"effectType":1,"eqData":[{"center":32,"bandwidth":12,"gain":-2},{"center":64,"bandwidth":12,"gain":-2},{"center":128,"bandwidth":12,"gain":-1},{"center":256,"bandwidth":12,"gain":0},{"center":512,"bandwidth":12,"gain":0},{"center":1024,"bandwidth":12,"gain":0},{"center":2048,"bandwidth":12,"gain":0},{"center":4096,"bandwidth":12,"gain":0},{"center":8192,"bandwidth":12,"gain":0},{"center":16384,"bandwidth":12,"gain":0}]},{"effectType":2,"effectData":{"inGain":0,"highFreqRTRatio":15,"reverbTime":1433.34,"reverbMix":-8.2}}],"effectDataInfo":{"postVolume":1.7,"preVolume":3.3}},{"effectId":4,"name":"3D Normal","effectArray":[{"effectType":2,"effectData":{"inGain":0,"reverbMix":-8.61566,"reverbTime":1000,"highFreqRTRatio":0.1}},{"effectType":3,"effectData":{"wetDryMix":10,"feedback":65,"leftDelay":300,"rightDelay":300}}]},{"effectId":5,"name":"3D Concert","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":0,"center":170},{"bandwidth":12,"gain":3,"center":600},{"bandwidth":12,"gain":2,"center":3000},{"bandwidth":12,"gain":-1,"center":12000},{"bandwidth":12,"gain":1,"center":16000}]},{"effectType":2,"effectData":{"inGain":0,"reverbMix":-5.75364,"reverbTime":1000,"highFreqRTRatio":0.1}},{"effectType":3,"effectData":{"wetDryMix":10,"feedback":65,"leftDelay":300,"rightDelay":300}}]},{"effectId":6,"name":"3D Bass","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":4,"center":170},{"bandwidth":12,"gain":0,"center":600},{"bandwidth":12,"gain":-3,"center":3000},{"bandwidth":12,"gain":-3,"center":12000},{"bandwidth":12,"gain":-4,"center":16000}]},{"effectType":2,"effectData":{"inGain":0,"reverbMix":-7.1335,"reverbTime":1000,"highFreqRTRatio":0.1}},{"effectType":3,"effectData":{"wetDryMix":10,"feedback":65,"leftDelay":300,"rightDelay":300}}]},{"effectId":7,"name":"3D Techno","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":3,"center":170},{"bandwidth":12,"gain":-4,"center":600},{"bandwidth":12,"gain":-1,"center":3000},{"bandwidth":12,"gain":2,"center":12000},{"bandwidth":12,"gain":3,"center":16000}]},{"effectType":2,"effectData":{"inGain":0,"reverbMix":-7.1335,"reverbTime":1000,"highFreqRTRatio":0.1}},{"effectType":3,"effectData":{"wetDryMix":10,"feedback":65,"leftDelay":300,"rightDelay":300}}]},{"effectId":8,"name":"Pop","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":-1,"center":170},{"bandwidth":12,"gain":3,"center":600},{"bandwidth":12,"gain":-1,"center":3000},{"bandwidth":12,"gain":-3,"center":12000},{"bandwidth":12,"gain":-1,"center":16000}]}]},{"effectId":9,"name":"Classic","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":-1,"center":170},{"bandwidth":12,"gain":-1,"center":600},{"bandwidth":12,"gain":-1,"center":3000},{"bandwidth":12,"gain":-4,"center":12000},{"bandwidth":12,"gain":-5,"center":16000}]}]},{"effectId":10,"name":"Live","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":-3,"center":170},{"bandwidth":12,"gain":2,"center":600},{"bandwidth":12,"gain":2,"center":3000},{"bandwidth":12,"gain":-1,"center":12000},{"bandwidth":12,"gain":-1,"center":16000}]}]},{"effectId":11,"name":"Techno","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":3,"center":170},{"bandwidth":12,"gain":-4,"center":600},{"bandwidth":12,"gain":-1,"center":3000},{"bandwidth":12,"gain":2,"center":12000},{"bandwidth":12,"gain":3,"center":16000}]}]},{"effectId":12,"name":"Club","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":-2,"center":170},{"bandwidth":12,"gain":1,"center":600},{"bandwidth":12,"gain":1,"center":3000},{"bandwidth":12,"gain":-2,"center":12000},{"bandwidth":12,"gain":-2,"center":16000}]}]},{"effectId":13,"name":"Bass","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":4,"center":170},{"bandwidth":12,"gain":2,"center":600},{"bandwidth":12,"gain":-3,"center":3000},{"bandwidth":12,"gain":-5,"center":12000},{"bandwidth":12,"gain":-5,"center":16000}]}]},{"effectId":14,"name":"Late Night","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":-5,"center":64},{"bandwidth":12,"gain":-3,"center":128},{"bandwidth":12,"gain":0,"center":256},{"bandwidth":12,"gain":3,"center":1024},{"bandwidth":12,"gain":3,"center":2048},{"bandwidth":12,"gain":0,"center":8192}]}]},{"effectId":15,"name":"Podcast Clarity","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":-6,"center":64},{"bandwidth":12,"gain":-4,"center":128},{"bandwidth":12,"gain":2,"center":512},{"bandwidth":12,"gain":4,"center":1024},{"bandwidth":12,"gain":5,"center":2048},{"bandwidth":12,"gain":3,"center":4096},{"bandwidth":12,"gain":-2,"center":16384}]}]},{"effectId":16,"name":"Bass Monster","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":10,"center":64},{"bandwidth":12,"gain":8,"center":128},{"bandwidth":12,"gain":3,"center":256},{"bandwidth":12,"gain":-2,"center":512},{"bandwidth":12,"gain":-1,"center":1024},{"bandwidth":12,"gain":3,"center":4096},{"bandwidth":12,"gain":6,"center":8192}]}]},{"effectId":20,"name":"Acoustic Live","effectArray":[{"effectType":1,"eqData":[{"bandwidth":12,"gain":1,"center":128},{"bandwidth":12,"gain":2,"center":256},{"bandwidth":12,"gain":3,"center":1024},{"bandwidth":12,"gain":3,"center":2048},{"bandwidth":12,"gain":2,"center":8192}]},{"effectType":2,"effectData":{"inGain":0,"reverbMix":-6,"reverbTime":1200,"highFreqRTRatio":0.25}}]}]"""
            // The generic cast is unchecked, so only a non-List result throws. That exception,
            // like any decode failure, is swallowed and leaves presetList empty.
            presetList=JsonCodec.shared.decode(json) as List<Map<String, Any?>>
        }catch(_:Exception){}
    }

    /**
     * Passes null data so that dispatchEffect looks the effect up itself, always with notification
     * on. lock is forwarded as lockedState to ListenerNotifier.
     */
    fun setEffect(newEffectSource:EffectType,id:Int,lock:Boolean){
        // Only an unlocked selection is remembered. For example, lock preset 5 and then pick
        // custom 3: the previous pair stays at whatever preceded preset 5.
        if(!effectLocked){
            previousSource=effectSource
            previousId=effectId
        }
        effectSource=newEffectSource
        effectId=id
        effectLocked=lock
        dispatchEffect(null,true,lock)
    }

    /**
     * Preset results are a shallow HashMap copy, so replacing top-level keys leaves presetList
     * intact, but nested lists are shared. Custom results come from EffectMapper.effectToMap. Any
     * other source returns null.
     */
    fun getEffectData(effectSource:EffectType,targetId:Int): Map<String,Any?>? {
        return try{
            if(effectSource== EffectType.Preset){
                // The cast throws when a preset's effectId is not an Int. That aborts the whole
                // search, and the catch then returns null even if a later preset would have
                // matched.
                presetList.find{(it["effectId"] as Int)==targetId}?.let{HashMap(it)}
            }else if(effectSource== EffectType.Custom){
                CustomEffectStore.findById(targetId)?.let{EffectMapper.effectToMap(it)}
            }else null
        }catch(_:Exception){null}
    }

    /**
     * Preset entries are reduced to effectId and name only; custom entries use
     * EffectMapper.effectWithoutDataToMap. Any exception yields an empty list.
     */
    fun getEffectList(source:EffectType): ArrayList<Map<String, Any?>> {
        return try{
            // Logs the source label at error level on every call.
            Log.e("AudioEffect",source.label)
            if(source== EffectType.Preset){
                presetList.map{mapOf("effectId" to it["effectId"],"name" to it["name"])}as ArrayList<Map<String, Any?>>
            }else if(source== EffectType.Custom){
                CustomEffectStore.getAll().map{EffectMapper.effectWithoutDataToMap(it)}as ArrayList<Map<String, Any?>>
            }else ArrayList()
        }catch(_:Exception){ arrayListOf()}
    }

    /**
     * Applies an effect map. If data is given, it is used as is. If data is null, it is looked up
     * from the current effectSource and effectId, falling back to the previous selection when the
     * lookup fails.
     */
    fun dispatchEffect(
        data: Map<String, Any?>?,
        shouldNotify: Boolean,
        lockedState: Boolean
    ) {
        // This path stores data and posts only the notifier and DispatchTask. It does no build and
        // posts no EffectUpdateTask or EffectNextTask. Both tasks carry the current effectSource
        // and effectId, not anything taken from data.
        if (data != null) {
            effectData = data
            if (shouldNotify)
                mainHandler.post(ListenerNotifier(this, effectSource, effectId, lockedState))
            mainHandler.post(DispatchTask(this, effectSource, effectId))
        } else {
            // Returns immediately. The lookup, the fallback and the build run later on IO and
            // Default threads.
            GlobalScope.launch(Dispatchers.IO){
                if (effectSource == EffectType.Preset) {
                    var selected: Map<String, Any?>? = null
                    for (preset in presetList) {
                        // Compares the decoded value with the Int by equality and does no cast, so
                        // a non-Int id simply fails to match here instead of throwing.
                        if (preset["effectId"] == effectId) {
                            selected = HashMap(preset)
                            break
                        }
                    }

                    // Example: the selection is Preset 99 and the previous pair is Preset 5. No
                    // preset has id 99, so the state reverts to Preset 5, the lock is cleared, and
                    // Preset 5 is resolved and applied as if it had been chosen.
                    if (selected == null) {
                        effectSource = previousSource
                        effectId = previousId
                        effectLocked = false

                        // Reverting to Preset 1 does not apply the Normal preset from the list.
                        // Instead, callbacks receive an empty map and a fresh EffectFile, and
                        // nothing is posted to mainHandler.
                        if(effectId==1&&effectSource==EffectType.Preset){
                            Log.e("AudioEffect","you are using Normal mode,this cannot lock, off apply.")
                            callbacks.forEach{runCatching{it.onEffectDataChange(EffectType.Preset,1,HashMap<String, Any?>(), EffectFile()) }}
                        }else{
                            if (effectSource == EffectType.Preset) {
                                for (preset in presetList) {
                                    if (preset["effectId"] == effectId) {
                                        selected = HashMap(preset)
                                        break
                                    }
                                }
                            } else if (effectSource == EffectType.Custom) {
                                // The previous pair may point at a custom effect, so the fallback
                                // also checks the store.
                                val c = CustomEffectStore.findById(effectId)
                                if (c != null) selected = EffectMapper.effectToMap(c)
                            }
                            val card = selected

                            // If the previous selection cannot be found either, nothing is posted
                            // and effectData keeps its old value, while effectSource, effectId and
                            // the lock have already been reset.
                            if (card != null) {
                                effectData = card
                                if (shouldNotify)
                                    mainHandler.post(ListenerNotifier(this@AudioEffectManager, effectSource, effectId, lockedState))
                                mainHandler.post(DispatchTask(this@AudioEffectManager, effectSource, effectId))

                                // Building runs on Default. The two tasks posted from here go on
                                // the main queue after the notifier and DispatchTask that were
                                // already posted, so they always run after those two.
                                withContext(Dispatchers.Default) {
                                    val fx = EffectDefinitionBuildr.build(card, this@AudioEffectManager.config)
                                    if (shouldNotify)
                                        // EffectUpdateTask depends on shouldNotify; EffectNextTask
                                        // is posted in every case that reaches a build.
                                        mainHandler.post(EffectUpdateTask(this@AudioEffectManager,card,fx,effectSource,effectId))
                                    mainHandler.post(EffectNextTask(this@AudioEffectManager,card,fx))
                                }
                            }
                        }
                    } else {
                        // The preset was found directly. It goes through the same sequence: store
                        // the map, notify, dispatch, build, then the update and next tasks.
                        val card = selected
                        effectData = card
                        if (shouldNotify)
                            mainHandler.post(ListenerNotifier(this@AudioEffectManager, effectSource, effectId, lockedState))
                        mainHandler.post(DispatchTask(this@AudioEffectManager, effectSource, effectId))

                        withContext(Dispatchers.Default) {
                            val fxMap = EffectDefinitionBuildr.build(card, this@AudioEffectManager.config)

                            if (shouldNotify)
                                mainHandler.post(EffectUpdateTask(this@AudioEffectManager,card,fxMap,effectSource,effectId))
                            mainHandler.post(EffectNextTask(this@AudioEffectManager,card,fxMap))
                        }
                    }
                } else if (effectSource == EffectType.Custom) {
                    // A missing custom id and a mapping that returns null both give null here, and
                    // both take the fallback below.
                    val custom = CustomEffectStore.findById(effectId)
                    val dataHash = custom?.let { EffectMapper.effectToMap(it) }

                    // The fallback mirrors the preset case: restore the previous pair, clear the
                    // lock, special-case Preset 1, otherwise resolve and apply the previous
                    // selection.
                    if (dataHash == null) {
                        effectSource = previousSource
                        effectId = previousId
                        effectLocked = false

                        if(effectId==1&&effectSource==EffectType.Preset){
                            Log.e("AudioEffect","you are using Normal mode,this cannot lock, off apply.")
                            callbacks.forEach{runCatching{it.onEffectDataChange(EffectType.Preset,1,HashMap<String, Any?>(), EffectFile()) }}
                        }else{
                            if (effectSource == EffectType.Preset) {
                                var selectedPreset: Map<String, Any?>? = null
                                for (preset in presetList) {
                                    if (preset["effectId"] == effectId) {
                                        selectedPreset = HashMap(preset)
                                        break
                                    }
                                }

                                val presetCard = selectedPreset
                                if (presetCard != null) {
                                    effectData = presetCard
                                    if (shouldNotify)
                                        mainHandler.post(ListenerNotifier(this@AudioEffectManager, effectSource, effectId, lockedState))
                                    mainHandler.post(DispatchTask(this@AudioEffectManager, effectSource, effectId))
                                    withContext(Dispatchers.Default) {
                                        val fxPreset = EffectDefinitionBuildr.build(presetCard, this@AudioEffectManager.config)
                                        if (shouldNotify)
                                            mainHandler.post(EffectUpdateTask(this@AudioEffectManager,presetCard,fxPreset,effectSource,effectId))
                                        mainHandler.post(EffectNextTask(this@AudioEffectManager,presetCard,fxPreset))
                                    }
                                }
                            } else if (effectSource == EffectType.Custom) {
                                // This is reached when the previous selection is itself a custom
                                // effect; if it has also disappeared, nothing is applied.
                                val c2 = CustomEffectStore.findById(effectId)
                                val card2 = c2?.let { EffectMapper.effectToMap(it) }

                                if (card2 != null) {
                                    effectData = card2
                                    if (shouldNotify)
                                        mainHandler.post(ListenerNotifier(this@AudioEffectManager, effectSource, effectId,lockedState))
                                    mainHandler.post(DispatchTask(this@AudioEffectManager, effectSource, effectId))

                                    withContext(Dispatchers.Default){
                                        val fxCustom = EffectDefinitionBuildr.build(card2, this@AudioEffectManager.config)
                                        if (shouldNotify)
                                            mainHandler.post(EffectUpdateTask(this@AudioEffectManager,card2,fxCustom,effectSource,effectId))
                                        mainHandler.post(EffectNextTask(this@AudioEffectManager,card2,fxCustom))
                                    }
                                }
                            }
                        }
                    } else {
                        // The custom effect was found; it is applied with the same post order as
                        // presets.
                        effectData = dataHash
                        if (shouldNotify)
                            mainHandler.post(ListenerNotifier(this@AudioEffectManager, effectSource, effectId,lockedState))
                        mainHandler.post(DispatchTask(this@AudioEffectManager, effectSource, effectId))

                        withContext(Dispatchers.Default){
                            val fxCustom = EffectDefinitionBuildr.build(dataHash, this@AudioEffectManager.config)

                            if (shouldNotify)
                                mainHandler.post(EffectUpdateTask(this@AudioEffectManager,dataHash,fxCustom,effectSource,effectId))
                            mainHandler.post(EffectNextTask(this@AudioEffectManager,dataHash,fxCustom))
                        }
                    }
                }
            }
        }
    }

    /**
     * effectType codes in these defaults use the same numbering as the stages in the preset JSON.
     */
    companion object {
        // Default parameters for each effect kind.
        @JvmField
        val defaultEffectParams: Map<AudioEffectKind, Map<String, Any>> = mapOf(
            AudioEffectKind.Equalizer to mapOf(
                "effectType" to 1,
                "eqData" to listOf(
                    EqBandFactory.band(32.0), EqBandFactory.band(64.0), EqBandFactory.band(128.0), EqBandFactory.band(256.0),
                    EqBandFactory.band(512.0), EqBandFactory.band(1024.0), EqBandFactory.band(2048.0), EqBandFactory.band(4096.0),
                    EqBandFactory.band(8192.0), EqBandFactory.band(16384.0)
                )
            ),
            AudioEffectKind.Chorus to mapOf(
                "effectType" to 4,
                "effectData" to mapOf(
                    "wetDryMix" to 50, "depth" to 10, "feedback" to 25, "frequency" to 1.1,
                    "waveform" to 1, "delay" to 16, "phase" to 3
                )
            ),
            AudioEffectKind.Distortion to mapOf(
                "effectType" to 5,
                "effectData" to mapOf(
                    "gain" to -18, "edge" to 8, "postEQCenterFrequency" to 2400,
                    "postEQBandwidth" to 2400, "preLowpassCutoff" to 8000
                )
            ),
            AudioEffectKind.Echo to mapOf(
                "effectType" to 3,
                "effectData" to mapOf(
                    "wetDryMix" to 30, "feedback" to 5, "leftDelay" to 100, "rightDelay" to 100
                )
            ),
            AudioEffectKind.Flanger to mapOf(
                "effectType" to 6,
                "effectData" to mapOf(
                    "wetDryMix" to 50, "depth" to 100, "feedback" to -50, "frequency" to 0.25,
                    "waveform" to 1, "delay" to 2, "phase" to 2
                )
            ),
            AudioEffectKind.Reverb to mapOf(
                "effectType" to 2,
                "effectData" to mapOf(
                    "inGain" to 0, "reverbMix" to -5, "reverbTime" to 1000, "highFreqRTRatio" to 0.1
                )
            )
        )

        // Sums the response (dB) of all EQ bands at each band center and returns the highest value.
        @JvmStatic
        fun computeEqPeak(arr: List<Map<String, Any?>>): Double {
            // Evaluation frequencies are the parseable band centers. A band without a center adds
            // no frequency, but it still adds a curve below, using center 0.0.
            val freqs = ArrayList<Double>()
            for (eq in arr) {
                val c = ValueConverter.toDoubleOrNull(eq["center"]) ?: continue
                freqs += c
            }
            // Stays null until the first band. After that, each band's curve is added element by
            // element, and every curve has one value per collected frequency.
            var total: MutableList<Double>? = null
            for (eq in arr) {
                val fc = ValueConverter.toDoubleOrNull(eq["center"]) ?: 0.0
                val bwOct = ValueConverter.toDoubleOrNull(eq["bandwidth"]) ?: 0.0
                val gDb = ValueConverter.toDoubleOrNull(eq["gain"]) ?: 0.0

                val h = ArrayList<Double>()
                // A zero-gain band contributes 0 dB everywhere. This also skips the beta formula,
                // whose denominator would be zero because gain and bandGain would both equal 1.
                if (gDb == 0.0) {
                    for (f in freqs) h.add(0.0)
                } else {
                    // With bandwidth 12 and center 1000, the two factors are about 1.414 and
                    // 0.707, giving a bandwidthHz of about 707.
                    val bandwidthHz = 1.05946.pow(bwOct / 2) * fc - 1.05946.pow(-bwOct / 2) * fc
                    // This is a fixed 99000, independent of config.sampleRate.
                    val sampleRate = 3 * 33000.0
                    val gain = 10.0.pow(gDb / 20)
                    val bandGain = 10.0.pow(0.707 * gDb / 20)
                    val refGain = 10.0.pow(0.0)
                    val w0 = fc * 2 * PI / sampleRate
                    val bandGainSq = bandGain * bandGain
                    // For gDb 6: gain is about 1.995 and bandGain about 1.630, so beta is about
                    // sqrt(1.657/1.324), roughly 1.12. Negative gains also give a positive ratio,
                    // because bandGain then lies between gain and 1 from below.
                    val beta = sqrt((bandGainSq - refGain * refGain) / (gain * gain - bandGainSq))
                    val t = tan(bandwidthHz * 2 * PI / sampleRate / 2) * beta
                    val gt = gain * t
                    val norm = 1 + t
                    // Every coefficient is divided by 1+t, so the z-squared term of the
                    // denominator is 1.
                    val b0 = (refGain + gt) / norm
                    val b1 = -(cos(w0) * (2 * refGain)) / norm
                    val b2 = (refGain - gt) / norm
                    val a1 = -(cos(w0) * 2) / norm
                    val a2 = (1 - t) / norm

                    for (f in freqs) {
                        val w = f * 2 * PI / sampleRate
                        // Traced: x is 1, sqrtRe is 0, sqrtIm is 1, d is w and c1 is 1. So z is
                        // cos w + i sin w, the point on the unit circle at angular frequency w.
                        val x = sqrt(1.0)
                        val sqrtRe = sqrt((x + -1.0) / 2)
                        val sqrtIm = sqrt((x - -1.0) / 2)
                        val d = sqrtIm * w + sqrtRe * 0.0
                        val c1 = exp(sqrtRe * w - sqrtIm * 0.0)
                        val z = Complex(cos(d) * c1, sin(d) * c1)

                        // Evaluates (b0·z² + b1·z + b2) / (z² + a1·z + a2) as separate real and
                        // imaginary parts.
                        val num1 = z.squared().times(b0)
                        val num2 = z.times(b1)
                        val numRe = num1.re + num2.re + b2
                        val numIm = num1.im + num2.im
                        val den1 = z.squared().times(1.0)
                        val den2 = z.times(a1)
                        val denRe = den1.re + den2.re + a2
                        val denIm = den1.im + den2.im
                        // The complex division multiplies the numerator by the conjugate of the
                        // denominator and divides by the denominator's squared magnitude.
                        val conjIm = -denIm
                        val denNormSq = sqrt(denIm.pow(2.0) + denRe.pow(2.0)).pow(2.0)
                        val r = (numRe * denRe - numIm * conjIm) / denNormSq
                        val i = (numIm * denRe + numRe * conjIm) / denNormSq

                        var db: Double
                        // Magnitude is sqrt(r² + i²), computed by factoring out the larger
                        // component. For r = 3 and i = 4: ratio 0.75, so 4·sqrt(1.5625) = 5.
                        if (abs(r) < abs(i)) {
                            if (r == 0.0) {
                                db = abs(i)
                            } else {
                                val ratio = r / i
                                db = abs(i) * sqrt(ratio * ratio + 1)
                            }
                        } else if (i == 0.0) {
                            db = abs(r)
                        } else {
                            val ratio = i / r
                            db = abs(r) * sqrt(ratio * ratio + 1)
                        }
                        // Converts to decibels only when the magnitude is positive; a zero
                        // magnitude stays 0.0 instead of becoming negative infinity.
                        if (db > 0.0) {
                            db = log10(db) * 20.0
                        }
                        h.add(db)
                    }
                }

                if (total == null) total = h.toMutableList()
                else for (i in h.indices) total[i] += h[i]
            }
            // An empty arr, or bands with no parseable centers, gives 0.0. All zero-gain bands
            // also give 0.0.
            return total?.maxOrNull() ?: 0.0
        }
    }
}
