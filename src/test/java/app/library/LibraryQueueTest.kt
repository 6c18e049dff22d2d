package app.library

import android.app.Application
import android.os.Looper
import app.audio2.PlaybackEngine
import app.events.EventSink
import app.storage.InsertionAdapter
import app.storage.SongEntity
import database.DatabaseBuilders
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import me.tortalor.capricciolib.library.db.LibraryDatabase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Adding library albums, artists, genres and songs to the now-playing list (MusicPlugin's queue jobs).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryQueueTest {
    private val finished = ArrayList<Map<*, *>>()
    private val replies = ArrayList<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(value: Any?) { replies.add(value) }
        override fun error(code: String, message: String?, details: Any?) {}
        override fun notImplemented() {}
    }

    @Before
    fun library() {
        val db = DatabaseBuilders.databaseBuilder(RuntimeEnvironment.getApplication(), LibraryDatabase::class.java, "medialibrary.sqlite").build()
        val insert = db.typedHolder().second as InsertionAdapter
        listOf("Intro" to "10", "Opening" to "2", "Closing" to "3").forEach { (name, track) ->
            insert.insertAndReturnId(SongEntity(null, name, "mediastore", "$name.wav", "Blue", "content://media/external/file/$name",
                "Ann", "Blue", "Ann", "Jazz", "1", track, 1.0, null, null))
        }
        LibraryManager.database = db
        LibraryManager.databaseReady = true
        PlaybackEngine.playlist.clear()
        val dart = DartExecutor()
        EventChannel(dart, "jobs").setStreamHandler(EventSink.Listener())
        dart.listen("jobs", null, object : EventChannel.EventSink {
            override fun success(event: Any?) { if ((event as Map<*, *>)["type"] == "finished") finished.add(event) }
            override fun error(code: String?, message: String?, details: Any?) {}
            override fun endOfStream() {}
        })
    }

    // Runs one queue job and waits for its finished event; the reply is the job's id.
    private fun run(job: (Map<String, Any?>, MethodChannel.Result) -> Unit, call: Map<String, Any?>): Map<*, *> {
        job(call, result)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            finished.firstOrNull { it["jobId"] == replies.last() }?.let { return it["info"] as Map<*, *> }
            Thread.sleep(10)
        }
        throw AssertionError("job did not finish")
    }

    private fun queue() = PlaybackEngine.playlist.items.map { it["name"] }

    @Test
    fun appendsAlbumsArtistsGenresAndSongs() {
        assertEquals(mapOf("numItems" to 3), run(MusicPlugin::addSongsToQueue,
            mapOf("list" to listOf(mapOf("albumName" to "Blue", "albumArtistName" to "Ann")), "isAppend" to true)))
        assertEquals(listOf("Opening.wav", "Closing.wav", "Intro.wav"), queue())
        run(MusicPlugin::playSongsNext, mapOf("list" to listOf(mapOf("artistName" to "Ann")), "isAppend" to true))
        run(MusicPlugin::playSongsLast, mapOf("list" to listOf(mapOf("genreName" to "Jazz")), "isAppend" to true))
        assertEquals(listOf("Closing.wav", "Intro.wav", "Opening.wav"), queue().subList(3, 6))
        assertEquals(9, queue().size)
        assertEquals("mediastore", PlaybackEngine.playlist.items[0]["source"])
    }

    // Listed songs replace the queue and the chosen one becomes current.
    @Test
    fun playsListedSongsFromTheChosenOne() {
        run(MusicPlugin::addSongsToQueue, mapOf("list" to listOf(mapOf("albumName" to "Blue", "albumArtistName" to "Ann")), "isAppend" to true))
        run(MusicPlugin::playSongsAtIndex, mapOf("list" to listOf(mapOf("songId" to 3), mapOf("songId" to 1)), "item" to mapOf("songId" to 1)))
        assertEquals(listOf("Closing.wav", "Intro.wav"), queue())
        assertEquals(1, PlaybackEngine.playlist.currentIndex)
        assertEquals(1, PlaybackEngine.playlist.items[1]["songId"])
    }
}
