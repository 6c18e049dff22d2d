package app.mediasession

import android.net.Uri
import android.os.Looper
import androidx.media2.common.MediaItem
import androidx.media2.session.F_2
import androidx.media2.session.SessionResult
import androidx.media2.session.x_2
import app.audio2.PlayState
import app.audio2.PlaybackEngine
import app.audio2.ShuffleType
import app.audio2.writeWav
import app.bridge2.StorageRepository
import app.db.PlaylistDao
import app.favorites.FavoritesRepository
import app.playlist.PlaylistRepository
import app.support.Helpers
import me.tortalor.capriccio.MainApplication
import me.tortalor.capricciolib.audio.AudioMediaLibraryService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.io.File

// The media browser (Android Auto) through the media service's session callback: a playlist, a URL stream and a
// favourite folder holding a WAV file and a subfolder, made by the test.
@RunWith(RobolectricTestRunner::class)
class MediaBrowserTest {
    /**
     * The test runs under MainApplication, which supplies requiredPermissions.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    private lateinit var service: ServiceController<AudioMediaLibraryService>
    private lateinit var session: x_2
    private lateinit var callback: ResponseAdapter
    /**
     * The session callback answers a controller of this package name; uid and pid are 0.
     */
    private val controller = F_2("com.google.android.projection.gearhead", 0, 0)

    @Before
    fun start() {
        // The one-second file stays playing however slow the machine (set before the player's device starts).
        System.setProperty("bass.stub.realtime", "false")
        // Without these permissions the service would not start its session.
        shadowOf(app).grantPermissions(*app.requiredPermissions.toTypedArray())
        service = Robolectric.buildService(AudioMediaLibraryService::class.java).create()
        session = service.get().mediaSession!!
        callback = service.get().sessionCallback
        dir = File(app.filesDir, "Music").apply { mkdirs() }
        writeWav(File(dir, "a.wav"), 1000)
        File(dir, "sub").mkdirs()
        // The favourite folder this test browses: a WAV file and an empty subfolder.
        FavoritesRepository.add("local", "", dir.path, "", "Music")
        StorageRepository.putStorageEntry(null, mapOf("name" to "Radio", "path" to "http://localhost:1/stream"))
        // The playlists database outlives the test, so other playlists may be listed beside "Mix".
        PlaylistDao.insertPlaylist(PlaylistRepository.database!!.playlistDao()!!, "Mix")
    }

    // The player and the databases outlive the test: the service lets go of its focus and receiver.
    @After
    fun stop() {
        service.destroy()
    }

    private lateinit var dir: File

    // The favourite folder this test made (the favourites database may hold others' too).
    private fun musicFolder() = children("/storages").map { it.second }.first { Helpers.decodeIds(it.removePrefix("/e/"))[3] == dir.path }

    private fun id(item: MediaItem) = item.metadata.getString("android.media.metadata.MEDIA_ID")

    // Each child as "title playable" (or "title browsable"), with its media id.
    private fun children(parentId: String): List<Pair<String, String>> =
        callback.getChildren(session, controller, parentId).items.map {
            // Items without the PLAYABLE flag set to 1 count as browsable.
            val kind = if (it.metadata.getLong("androidx.media2.metadata.PLAYABLE") == 1L) "playable" else "browsable"
            it.metadata.getString("android.media.metadata.TITLE") + " " + kind to id(it)
        }

    /**
     * The action is the URI's path and its parameters are in the query. No controller or extras
     * are passed.
     */
    private fun command(uri: String) = callback.onCustomCommand(session, null, Uri.parse(uri), null)

    @Test
    fun browsesTheLibraryPlaylistsStreamsAndFolders() {
        assertEquals("/", id(callback.getLibraryRoot(session, controller).item))
        assertEquals(listOf("/library", "/storages"), children("/").map { it.second })
        assertEquals(
            listOf("/libraryAlbums", "/libraryArtists", "/libraryGenres", "/librarySongs", "/userPlaylists", "/urlStreamingList"),
            children("/library").map { it.second }
        )
        assertTrue(children("/userPlaylists").map { it.first }.contains("Mix browsable"))
        assertEquals(listOf("Radio playable"), children("/urlStreamingList").map { it.first })
        assertTrue(children("/storages").map { it.first }.contains("Music browsable"))
        // Folders are listed before files.
        assertEquals(listOf("sub browsable", "a.wav playable"), children(musicFolder()).map { it.first })
        // Ids it did not hand out list nothing.
        assertTrue(children("/e/bm90IGpzb24=").isEmpty())
        assertTrue(children("/nowhere").isEmpty())
    }

    @Test
    fun playsAnItemChosenByIdOrByVoiceSearch() {
        val file = children(musicFolder()).first { it.first == "a.wav playable" }.second
        // The media id holds characters like "/" that must be encoded inside the query.
        assertEquals(SessionResult.RESULT_SUCCESS, command("androidx://media2-session/playFromMediaId?id=" + Uri.encode(file)))
        // Playback starts asynchronously. The loop polls for up to 20 s, idling the main looper so
        // posted callbacks run.
        val deadline = System.currentTimeMillis() + 20000
        while ((PlaybackEngine.playlist.currentEntry()?.getName() != "a.wav" || PlaybackEngine.playState != PlayState.Playing) &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("a.wav", PlaybackEngine.playlist.currentEntry()?.getName())
        assertEquals(PlayState.Playing, PlaybackEngine.playState)
        // A search finding nothing is not served; a search for nothing shuffles the library.
        assertEquals(SessionResult.RESULT_ERROR_NOT_SUPPORTED, command("androidx://media2-session/playFromSearch?query=nothing"))
        assertEquals(SessionResult.RESULT_SUCCESS, command("androidx://media2-session/playFromSearch?"))
        // PlaybackEngine is global, so the shuffle mode is reset for later tests.
        assertEquals(ShuffleType.Reorder, PlaybackEngine.settings.shuffleType)
        PlaybackEngine.settings.shuffleType = ShuffleType.Off
        // Rating is not a supported command.
        assertEquals(SessionResult.RESULT_ERROR_NOT_SUPPORTED, command("androidx://media2-session/setRating?id=1"))
    }
}
