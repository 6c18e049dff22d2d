package app.bridge2

import android.app.Application
import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A cue sheet becomes one track per TRACK: its tags, the sheet's album and performer, and where it starts and ends.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CueSheetParserTest {
    /**
     * Cue times are mm:ss:ff with 75 frames a second: 05:30:30 is 330 + 30/75 = 330.4 s, and
     * 02:59:00 is 179.0 s.
     */
    private val sheet = """
        PERFORMER "Band"
        TITLE "Album"
        FILE "album.wav" WAVE
          TRACK 01 AUDIO
            TITLE "One"
            INDEX 01 00:00:00
          TRACK 02 AUDIO
            TITLE "Two"
            PERFORMER "Guest"
            INDEX 00 02:59:00
            INDEX 01 03:00:00
          TRACK 03 AUDIO
            TITLE "Three"
            INDEX 01 05:30:30
    """.trimIndent()

    /**
     * The parser answers through a MethodChannel.Result on the main looper, so the looper is idled
     * before the answer is read.
     */
    private fun parse(name: String): Map<*, *>? {
        var answer: Map<*, *>? = null
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result as Map<*, *>? }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        // The name decides whether the bytes are read as a cue sheet: with "album.m3u" the list
        // comes back empty.
        val cue = AssetAudioSource().apply { applyInfo(mapOf("name" to name)) }
        CueSheetParser(FileFlutterChannel(), cue, sheet.toByteArray(), result, "").invoke(AssetAudioSource(), "")
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    @Test
    fun tracksGetTagsAndOffsets() {
        val answer = parse("album.cue")!!
        // Success is reported with an empty error string, not a missing one.
        assertEquals("", answer["error"])
        val tracks = answer["list"] as List<*>
        val files = tracks.map { (it as Map<*, *>)["fileInfo"] as Map<*, *> }
        val tags = tracks.map { (it as Map<*, *>)["tagInfo"] as Map<*, *> }
        assertEquals(listOf("One", "Two", "Three"), tags.map { it["title"] })
        // A track's own PERFORMER replaces the sheet's for that track only.
        assertEquals(listOf("Band", "Guest", "Band"), tags.map { it["artist"] })
        assertEquals(listOf("Album", "Album", "Album"), tags.map { it["albumTitle"] })
        // Track numbers come back as strings without the leading zero: "01" becomes "1".
        assertEquals(listOf("1", "2", "3"), tags.map { it["trackNumber"] })
        assertEquals(listOf(0.0, 180.0, 330.4), files.map { it["audioStartOffset"] })
        // A track ends where the next one's pregap (INDEX 00) starts, else where the next one starts; the last runs on.
        assertEquals(listOf(179.0, 330.4, null), files.map { it["audioEndOffset"] })
    }

    @Test
    fun otherFilesGiveNoTracks() {
        assertEquals(emptyList<Any>(), parse("album.m3u")!!["list"])
    }
}
