package app.audio2

import android.media.MediaMetadataRetriever
import app.library.LibraryManager
import app.settings.PreferenceCache
import app.storage.InsertionAdapter
import app.storage.SongEntity
import json.JsonCodec
import me.tortalor.capriccio.DartSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

// The player's jobs through the audio channel (me.tortalor.capriccio/audio) as MainActivity registers it, on WAV
// files in the app's storage played as the file channel plays them; the stand-in BASS plays them in real time.
@RunWith(RobolectricTestRunner::class)
class AudioChannelTest {
    private val d = DartSide()

    private fun position() = PlaybackEngine.getPosition()

    @Test
    fun seeksAndScrubsReportingThePosition() {
        d.play(listOf(d.wav("a.wav", 3000)))
        PlaybackEngine.pause(true)
        val events = d.listen("audio/playbackPosition")
        d.call("audio", "setPosition", mapOf("byUser" to true, "actionSource" to "seekToPosition", "position" to 1.5))
        d.idle()
        assertEquals(listOf(true, "seekToPosition", 3.0), listOf(events.last["byUser"], events.last["actionSource"], events.last["length"]))
        assertEquals(1.5, events.last["position"] as Double, 0.01)
        d.call("audio", "setPosition", mapOf("position" to -1.0))
        d.call("audio", "addPosition", mapOf("positionDiff" to -1.0))
        assertEquals(0.5, position(), 0.01)
        d.call("audio", "queueRunnable", mapOf("progress" to 0.75))
        d.call("audio", "updatePlaybackState", mapOf("byUser" to false, "actionSource" to "stop"))
        assertEquals(listOf(false, "stop", 2.25), listOf(events.last["byUser"], events.last["actionSource"], events.last["position"]))

        d.call("audio", "startScrubbing", mapOf("forwardDirection" to false))
        d.await { events.last["actionSource"] == "continuousSeekBackward" && position() < 0.2 }
        d.call("audio", "stopScrubbing")
        val count = events.events.size
        Thread.sleep(700)
        d.idle()
        assertEquals(count, events.events.size)

        // Scrubbing stopped at the end is a track end: the player moves on (the list of one starts again).
        val playlist = d.listen("audio/playlist")
        d.call("audio", "startScrubbing", mapOf("forwardDirection" to true))
        d.await { position() >= 3.0 }
        d.call("audio", "stopScrubbing")
        d.await { playlist.events.contains(mapOf("type" to "indexChanged", "currentIndex" to 0, "size" to 1, "updateType" to "next")) }
        assertTrue(position() < 3.0)
    }

    @Test
    fun movesInAndEditsTheQueue() {
        d.play(listOf(d.wav("a.wav", 2000), d.wav("b.wav", 2000), d.wav("c.wav", 2000)))
        PlaybackEngine.pause(true)
        val playlist = d.listen("audio/playlist")
        d.call("audio", "seekTo", mapOf("index" to 2))
        d.call("audio", "seekTo", mapOf("index" to 5))
        assertEquals(mapOf("currentIndex" to 2, "size" to 3), d.call("audio", "getQueueInfo"))
        assertEquals("c.wav", PlaybackEngine.currentTrack!!.name)

        d.call("audio", "reorderQueue", mapOf("oldIndex" to 2, "newIndex" to 0))
        assertEquals(listOf("c.wav", "a.wav", "b.wav"), d.queueNames())
        d.call("audio", "reverseQueue")
        assertEquals(listOf("b.wav", "a.wav", "c.wav"), d.queueNames())
        assertEquals(mapOf("currentIndex" to 2, "size" to 3), d.call("audio", "getQueueInfo"))
        d.call("audio", "shuffleQueue")
        assertEquals("c.wav", d.queueNames()[PlaybackEngine.playlist.currentIndex])
        d.call("audio", "removeQueueItems", mapOf("indexList" to listOf(if (PlaybackEngine.playlist.currentIndex == 0) 1 else 0)))
        assertEquals(2, (d.call("audio", "getQueueInfo") as Map<*, *>)["size"])
        d.idle()
        assertEquals(mapOf("type" to "listChanged", "changeType" to "remove"), playlist.last)
        assertEquals("c.wav", PlaybackEngine.currentTrack!!.name)
        assertTrue(playlist.events.contains(mapOf("type" to "indexChanged", "currentIndex" to 2, "size" to 3, "updateType" to "reorder")))

        // The list and the place are saved as they change, and again when the engine is disposed.
        val saved = File(d.app.filesDir, "Capriccio")
        d.await { (JsonCodec.read("$saved/nowplayinglist_v4.json") as List<*>).map { (it as Map<*, *>)["name"] } == d.queueNames() }
        d.send("me.tortalor.capriccio/main", "dispose", null)
        assertTrue(File(saved, "playbackposition.json").readText().startsWith("{\"index\":${PlaybackEngine.playlist.currentIndex},"))
    }

    @Test
    fun removesItemsAroundTheCurrentOne() {
        d.play(listOf("a", "b", "c", "d", "e").map { d.wav("$it.wav", 2000) })
        PlaybackEngine.pause(true)
        d.call("audio", "seekTo", mapOf("index" to 3))
        d.call("audio", "removeQueueItems", mapOf("indexList" to listOf(0, 1, 4)))
        assertEquals(listOf("c.wav", "d.wav"), d.queueNames())
        assertEquals(mapOf("currentIndex" to 1, "size" to 2), d.call("audio", "getQueueInfo"))
    }

    @Test
    fun setsSpeedAndPitch() {
        val setting = d.listen("audio/setting")
        d.call("audio", "effectRunnable", mapOf("speed" to 1.5))
        assertEquals(2.0, d.call("audio", "addSpeed", mapOf("speedDiff" to 1.0)))
        d.call("audio", "seekRunnable", mapOf("pitch" to 2))
        assertEquals(-1.0, d.call("audio", "addPitch", mapOf("pitchDiff" to -3)))
        d.idle()
        assertEquals(listOf(mapOf("playbackSpeed" to 1.5), mapOf("playbackSpeed" to 2.0), mapOf("playbackPitch" to 2.0), mapOf("playbackPitch" to -1.0)), setting.events)
        assertEquals(listOf(2.0, -1.0), listOf("audioSpeed", "audioPitch").map { PreferenceCache.getCachedValue("basic", it) })

        // The track plays at twice the speed.
        d.play(listOf(d.wav("a.wav", 3000)))
        val (t0, p0) = System.nanoTime() to position()
        Thread.sleep(600)
        assertEquals(2.0, (position() - p0) / ((System.nanoTime() - t0) / 1e9), 0.3)
    }

    @Test
    fun cyclesRepeatAndShuffleModesAndRepeatsOne() {
        val setting = d.listen("audio/setting")
        repeat(2) { d.call("audio", "cycleRepeatMode") }
        repeat(2) { d.call("audio", "setComponentSorting") }
        d.idle()
        assertEquals(listOf(mapOf("repeatType" to 2), mapOf("repeatType" to 1), mapOf("shuffleType" to 1), mapOf("shuffleType" to 0)), setting.events)
        val state = d.listen("audio/playbackState")
        val sleep = d.listen("audio/sleepTimer")
        d.call("audio", "setRepeatMode")
        d.idle()
        assertEquals(listOf(mapOf("repeatType" to 1), mapOf("shuffleType" to 0)), setting.events.takeLast(2))
        assertEquals(listOf(1, 1), listOf(state.events.size, sleep.events.size))

        // Repeat one plays the short track again; with repeat off the next one follows.
        val positions = d.listen("audio/playbackPosition")
        d.play(listOf(d.wav("a.wav", 300), d.wav("b.wav", 2000)))
        d.await { positions.events.any { (it as Map<*, *>)["actionSource"] == "repeatOne" } }
        assertEquals(0, PlaybackEngine.playlist.currentIndex)
        repeat(2) { d.call("audio", "cycleRepeatMode") }
        d.await { PlaybackEngine.playlist.currentIndex == 1 }
    }

    @Test
    fun runsTheSleepTimerAndRepeatsFromAToB() {
        val sleep = d.listen("audio/sleepTimer")
        d.call("audio", "startSleepTimer", mapOf("minutes" to 5))
        d.call("audio", "startSleepTimer", mapOf("minutes" to "soon"))
        d.call("audio", "startSleepTimer", mapOf("minutes" to 2))
        d.idle()
        assertEquals(listOf(mapOf("isRunning" to true, "start" to 5, "remaining" to 5), mapOf("isEnded" to true, "isEndedByTimer" to false),
            mapOf("isRunning" to true, "start" to 2, "remaining" to 2)), sleep.events)

        d.play(listOf(d.wav("a.wav", 3000)))
        val ab = d.listen("audio/playbackABRepeat")
        d.call("audio", "setPosition", mapOf("position" to 1.0))
        val a = (d.call("audio", "getAbPositions") as Map<*, *>)["aPos"] as Double
        assertEquals(1.0, a, 0.1)
        Thread.sleep(200)
        val b = (d.call("audio", "getAbPositions") as Map<*, *>)["bPos"] as Double
        assertTrue(b >= a + 0.5)
        d.idle()
        assertEquals(b, ab.last["bPos"])
        repeat(15) { Thread.sleep(100); assertTrue(position() in a - 0.01..b + 0.3) }
        assertEquals(mapOf("aPos" to null, "bPos" to null), d.call("audio", "getAbPositions"))
    }

    @Implements(MediaMetadataRetriever::class)
    class PictureRetriever : ShadowMediaMetadataRetriever() {
        @Implementation
        fun getEmbeddedPicture(): ByteArray = byteArrayOf(7, 8, 9)
    }

    @Test
    @Config(shadows = [PictureRetriever::class])
    fun tellsTheNowPlayingTagsArtAndTagCache() {
        val file = d.wav("a.wav", 1000)
        ShadowMediaMetadataRetriever.addMetadata(file["path"] as String, MediaMetadataRetriever.METADATA_KEY_TITLE, "Intro")
        ShadowMediaMetadataRetriever.addMetadata(file["path"] as String, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Ann")
        val info = d.listen("audio/playbackInfo")
        d.play(listOf(file))
        d.idle()
        assertTrue(info.events.isNotEmpty())
        val tags = d.call("audio", "deleteRunnable") as Map<*, *>
        assertEquals(listOf("Intro", "Ann", "Intro", 1.0, null), listOf("title", "artist", "showingTitle", "duration", "albumArt").map { tags[it] })
        assertEquals(listOf<Byte>(7, 8, 9), (d.call("audio", "getAlbumArt") as ByteArray).toList())

        // The song's details in the tag cache and a library song's artwork, asked on the audio channel; an empty ask
        // answers nothing.
        d.await { d.call("audio", "dispatchMediaCall", mapOf("tagCacheId" to 1)) != null }
        assertEquals("Intro", (d.call("audio", "dispatchMediaCall", mapOf("tagCacheId" to 1)) as Map<*, *>)["title"])
        val songs = LibraryManager.database!!.typedHolder().second as InsertionAdapter
        val song = songs.insertAndReturnId(SongEntity(null, "Intro", "local", "a.wav", "music", file["path"] as String, "Ann",
            null, null, null, null, null, 1.0, null, byteArrayOf(4, 5)))
        assertEquals(listOf<Byte>(4, 5), (d.call("audio", "dispatchMediaCall", mapOf("songId" to song.toInt())) as ByteArray).toList())
        assertNull(d.call("audio", "dispatchMediaCall", emptyMap<String, Any>()))
    }

    @Test
    fun givesTheSpectrumOfThePlayingTrack() {
        d.play(listOf(d.wav("a.wav", 3000, 441.0)))
        val fft = d.call("audio", "getFft256") as FloatArray
        assertEquals(256, fft.size)
        assertEquals(5, fft.indices.maxByOrNull { fft[it] })
        val fine = d.call("audio", "getFft512") as FloatArray
        assertEquals(512, fine.size)
        assertEquals(10, fine.indices.maxByOrNull { fine[it] })
    }

    @Test
    fun reportsAMissingFileAndSkipsIt() {
        val error = d.listen("audio/currentFileError")
        val playlist = d.listen("audio/playlist")
        d.play(listOf(d.wav("gone.wav", 0), d.wav("b.wav", 2000)))
        d.idle()
        assertEquals(listOf(mapOf("error" to "fileOpenError")), error.events)
        d.await(20000) { PlaybackEngine.playlist.currentIndex == 1 && PlaybackEngine.currentTrack?.tempoHandle != 0 }
        // The skip, like a track's end, is an index change of the "next" kind that Dart hears of.
        d.await { playlist.events.contains(mapOf("type" to "indexChanged", "currentIndex" to 1, "size" to 2, "updateType" to "next")) }
    }
}
