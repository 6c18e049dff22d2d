/*
 * Checks that PreferenceCache merges a defaults asset with a JSON file under filesDir, holds
 * writes until the main looper runs, and ignores unreadable files. The @Before step clears
 * pendingSaves, re-enables the cache and deletes the file, so each test loads from the defaults
 * alone.
 */
package app.settings

import android.app.Application
import android.os.Looper
import java.io.File
import json.JsonCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts these tests, driven as its onCreate does.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceCacheTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val path = File(app.filesDir, "settings_v4.json").path

    @Before
    fun start() {
        PreferenceCache.pendingSaves.clear()
        PreferenceCache.enabled = true
        File(path).delete()
    }

    private fun load() = PreferenceCache.loadCache("basic", path, app, "flutter_assets/assets/default_settings.json")

    @Test
    fun defaultsPutSavedAndLoadedAgain() {
        load()
        assertEquals(true, PreferenceCache.getCachedValue("basic", "rememberNowPlayingList"))
        assertFalse(PreferenceCache.hasCachedKey("basic", "uuid"))
        PreferenceCache.pendingSaves.add(SettingsApplier(app, 1))

        PreferenceCache.putBasicValue("uuid", "1234")
        PreferenceCache.putValue(3, "basic", "runCount")
        // Both puts are only queued: the file is still absent until the main looper is idled
        // below, which runs the save.
        assertFalse(File(path).exists())
        shadowOf(Looper.getMainLooper()).idle()

        // Reloading reads the saved file back, and keys the file lacks still come from the
        // defaults.
        load()
        assertEquals("1234", PreferenceCache.getCachedValue("basic", "uuid"))
        assertEquals(3, PreferenceCache.getCachedValue("basic", "runCount"))
        assertEquals(true, PreferenceCache.getCachedValue("basic", "rememberNowPlayingList"))
    }

    @Test
    fun nullRemovesTheKeyAndABrokenFileLeavesTheDefaults() {
        File(path).writeText(JsonCodec.encode(mapOf("togglePlayerLyricsPanelOnTap" to true, "runCount" to 7), true))
        load()
        // A value in the file overrides the default: runCount is 7 here and 0 from the defaults
        // alone.
        assertEquals(7, PreferenceCache.getCachedValue("basic", "runCount"))
        PreferenceCache.putValue(null, "basic", "togglePlayerLyricsPanelOnTap")
        load()
        assertFalse(PreferenceCache.hasCachedKey("basic", "togglePlayerLyricsPanelOnTap"))

        File(path).writeText("{ not json")
        // An unreadable file is ignored as a whole: runCount falls back from 7 to 0 and the
        // default keys are back, while uuid, which has no default, stays absent.
        load()
        assertEquals(0, PreferenceCache.getCachedValue("basic", "runCount"))
        assertNull(PreferenceCache.getCachedValue("basic", "uuid"))
        assertTrue(PreferenceCache.hasCachedKey("basic", "rememberPlaybackPosition"))
    }
}
