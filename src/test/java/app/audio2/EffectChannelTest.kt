/*
 * Exercises the audio channel's effect methods through DartSide and reads back PlaybackEngine's
 * effect chain. The number of FX attached to the mixer handle shows which effect is applied.
 * Changes reach the mixer asynchronously, so the tests wait on that count before checking it.
 * Every call tells presets and custom effects apart by its "source" key.
 */
package app.audio2

import app.settings.PreferenceCache
import me.tortalor.capriccio.DartSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Sound effects through the audio channel: the built-in presets and the custom effects of customsoundeffects.sqlite,
// chosen, previewed and edited as the Dart side does; the chosen effect's components go onto the mixer as BASS FX.
@RunWith(RobolectricTestRunner::class)
class EffectChannelTest {
    private val d = DartSide()

    /**
     * Gives the number of FX cached for the mixer handle, or null when there is no entry. Each
     * count awaited below belongs to one particular preset or custom effect.
     */
    private fun mixerFx() = PlaybackEngine.effectChain.effectCache[PlaybackEngine.mixerHandle]?.size

    private fun effect(id: Int) = d.call("audio", "getEffect", mapOf("source" to "custom", "effectId" to id)) as Map<*, *>

    private fun customNames() = (d.call("audio", "getPresets", mapOf("source" to "custom")) as List<*>).map { (it as Map<*, *>)["name"] }

    @Test
    fun choosesPreviewsAndAppliesPresets() {
        val presets = d.call("audio", "getPresets", mapOf("source" to "preset")) as List<*>
        // Preset ids start at 1 with "Normal"; id 3 is "Lo-Fi".
        assertEquals(mapOf("effectId" to 1, "name" to "Normal"), presets[0])
        assertEquals("Lo-Fi", (d.call("audio", "getEffect", mapOf("source" to "preset", "effectId" to 3)) as Map<*, *>)["name"])

        // Applying a preset keeps the choice; its volume, equaliser bands, reverb and chorus go onto the mixer.
        d.call("audio", "applyPreset", mapOf("source" to "preset", "effectId" to 2))
        // Preset 2 puts 14 FX on the mixer, and applyPreset stores 2 as the basic effectId
        // preference.
        d.await { mixerFx() == 14 }
        assertEquals(2, PreferenceCache.getCachedValue("basic", "effectId"))
        assertEquals(mapOf("source" to "preset", "effectId" to 2), d.call("audio", "getCurrentEffect"))

        // Choosing one locks it without keeping it; an unknown one falls back to the kept one.
        d.call("audio", "setEffect", mapOf("source" to "preset", "effectId" to 3))
        // Preset 3 gives 13 FX, while the stored preference stays at 2.
        d.await { mixerFx() == 13 }
        d.call("audio", "setEffect", mapOf("source" to "preset", "effectId" to 99))
        // The unknown id 99 returns to the stored preset 2 and its 14 FX.
        d.await { PlaybackEngine.effectChain.effectId == 2 && mixerFx() == 14 }
        assertEquals(2, PreferenceCache.getCachedValue("basic", "effectId"))

        // A preview plays the editor's data as a custom effect of its own.
        d.call("audio", "scrubRunnable", mapOf("effectData" to mapOf("effectArray" to listOf(mapOf("effectType" to 3, "effectData" to emptyMap<String, Any>())))))
        // A one-component preview puts 1 FX on the mixer and is reported as custom effect -1.
        d.await { mixerFx() == 1 }
        assertEquals(mapOf("source" to "custom", "effectId" to -1), d.call("audio", "getCurrentEffect"))
    }

    @Test
    fun keepsTheListOfCustomEffects() {
        val events = d.listen("audio/customEffect")
        // loadEffect returns the new effect's id as a Long, counting from 1; without a name it
        // returns null.
        assertEquals(1L, d.call("audio", "loadEffect", mapOf("name" to "Warm")))
        assertEquals(2L, d.call("audio", "loadEffect", mapOf("name" to "Bright")))
        assertNull(d.call("audio", "loadEffect", emptyMap<String, Any>()))
        // After swapping ids 1 and 2 and renaming id 1, the list reads Bright then Warmer. The
        // rename without a name leaves Warmer as it was.
        d.call("audio", "swapEffects", mapOf("fromEffectId" to 1, "toEffectId" to 2))
        d.call("audio", "renameEffect", mapOf("info" to mapOf("effectId" to 1), "name" to "Warmer"))
        d.call("audio", "renameEffect", mapOf("info" to mapOf("effectId" to 1)))
        assertEquals(listOf("Bright", "Warmer"), customNames())

        d.call("audio", "updateDescription", mapOf("info" to mapOf("effectId" to 1), "description" to "soft"))
        // insertEffect attaches a server effect code, a user code and an author to the existing
        // custom effect 1.
        d.call("audio", "insertEffect", mapOf("effectId" to 1, "effectCode" to "E1", "userCode" to "U1", "author" to "ann"))
        assertEquals(listOf("soft", "E1", "U1", "ann"), effect(1).let { e -> listOf("description", "serverEffectCode", "serverUserCode", "author").map { e[it] } })

        // An effect downloaded from the sharing server keeps its codes and components.
        val hall = d.call("audio", "serverEffect", mapOf("serverEffectInfo" to mapOf("name" to "Hall", "effectCode" to "E42",
            "effectDataInfo" to mapOf("preVolume" to 2), "effectArray" to listOf(mapOf("effectType" to 2))))) as Long
        // Adds postVolume beside the downloaded preVolume in effectDataInfo, while the downloaded
        // effectArray stays as it came.
        d.call("audio", "setComponentValue", mapOf("effectId" to hall, "key" to "postVolume", "value" to 3))
        assertEquals(listOf("E42", mapOf("preVolume" to 2, "postVolume" to 3), listOf(mapOf("effectType" to 2))), effect(hall.toInt()).let { e -> listOf(e["serverEffectCode"], e["effectDataInfo"], e["effectArray"]) })
        d.call("audio", "deleteEffect", mapOf("info" to mapOf("effectId" to 2)))
        assertEquals(listOf("Warmer", "Hall"), customNames())
        // Lets queued work post its events before the last event is read.
        d.idle()
        assertEquals(mapOf("type" to "listChanged"), events.last)
        assertEquals(mapOf("effectId" to 1, "reason" to "description"), (events.events.first { (it as Map<*, *>)["reason"] == "description" } as Map<*, *>).filterKeys { it == "effectId" || it == "reason" })
    }

    @Test
    fun editsTheComponentsOfACustomEffectWhilePlayingIt() {
        d.call("audio", "loadEffect", mapOf("name" to "Mine"))
        d.call("audio", "setEffect", mapOf("source" to "custom", "effectId" to 1))
        // addComponentOfType returns the new component's index, 0 and then 1; the unknown type 9
        // returns null.
        assertEquals(0, d.call("audio", "addComponentOfType", mapOf("effectId" to 1, "componentType" to 1)))
        assertEquals(1, d.call("audio", "addComponentOfType", mapOf("effectId" to 1, "componentType" to 3)))
        assertNull(d.call("audio", "addComponentOfType", mapOf("effectId" to 1, "componentType" to 9)))
        // With a type-1 and a type-3 component, the custom effect puts 11 FX on the mixer.
        d.await { mixerFx() == 11 }
        d.call("audio", "setComponentValue", mapOf("effectId" to 1, "key" to "preVolume", "value" to 3))
        d.call("audio", "addComponent", mapOf("effectId" to 1, "componentIndex" to 1, "componentData" to mapOf("effectType" to 2, "effectData" to mapOf("reverbMix" to -4))))
        d.await { mixerFx() == 12 }
        fun types() = (effect(1)["effectArray"] as List<*>).map { (it as Map<*, *>)["effectType"] }
        // After the insert at index 1, the array lists types 1 and 2 with 12 FX on the mixer, and
        // preVolume 3 is kept in effectDataInfo.
        assertEquals(listOf(1, 2), types())
        assertEquals(mapOf("preVolume" to 3), effect(1)["effectDataInfo"])

        // Components move down and up, and go.
        d.call("audio", "removeComponent", mapOf("effectId" to 1, "componentIndex" to 0))
        assertEquals(listOf(2, 1), types())
        d.call("audio", "setComponentEnabled", mapOf("effectId" to 1, "componentIndex" to 1))
        assertEquals(listOf(1, 2), types())
        // removeEntry at 0 drops the type-1 component, leaving [2], and the mixer then holds 2 FX.
        d.call("audio", "removeEntry", mapOf("effectId" to 1, "componentIndex" to 0))
        assertEquals(listOf(2), types())
        d.await { mixerFx() == 2 }
    }
}
