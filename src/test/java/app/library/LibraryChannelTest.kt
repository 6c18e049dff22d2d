/*
 * Drives the library method channel the way the Dart side calls it. It checks listing albums,
 * artists, genres and songs with their filters, queueing library songs into the playlist, and
 * answering artwork. Before each test three tagged WAV files are written and their MediaStore rows
 * and retriever tags registered. The app's start-up scan then runs once the Dart side listens to
 * library/event. Every request goes through DartSide.call, and list answers are reduced to one
 * field per item.
 */
package app.library

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM
import android.media.MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST
import android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST
import android.media.MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER
import android.media.MediaMetadataRetriever.METADATA_KEY_GENRE
import android.media.MediaMetadataRetriever.METADATA_KEY_TITLE
import app.audio2.PlaybackEngine
import app.audio2.writeWav
import app.settings.PreferenceCache
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CountDownLatch
import me.tortalor.capriccio.DartSide
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

// The library channel as the Dart side uses it, over a MediaStore (LibraryScanTest's provider) of tagged WAV files
// that the app scans when it starts; every file holds the same picture.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LibraryChannelTest.PictureRetriever::class])
class LibraryChannelTest {
    // Robolectric's retriever has no embedded pictures
    @Implements(MediaMetadataRetriever::class)
    class PictureRetriever : ShadowMediaMetadataRetriever() {
        /**
         * Returns the shared picture for any data source, so the high-resolution artwork can be
         * compared to it byte for byte.
         */
        @Implementation
        protected fun getEmbeddedPicture(): ByteArray = picture
    }

    companion object {
        /**
         * Kept in the companion so the shadow, which the test does not construct, can read it;
         * start sets it before the scan.
         */
        lateinit var picture: ByteArray
    }

    private lateinit var d: DartSide
    private lateinit var events: DartSide.Events

    // name, title, artist, album, album artist, genre, track
    private val files = listOf(
        listOf("a.wav", "Intro", "Ann", "Blue", "Ann", "Jazz", "10"),
        listOf("b.wav", "Opening", "Ann", "Blue", "Ann", "Jazz", "2"),
        listOf("c.wav", "Closing", "Bob", "Red", "Bob", "Rock", "1"),
    )

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A 300 by 200 PNG, made afresh in each start.
        picture = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        LibraryScanTest.dir = app.filesDir
        LibraryScanTest.rows.clear()
        // The retriever gets a descriptor: each file is known by its size
        DataSource.setFileDescriptorTransform { fd, _ -> "size" + FileInputStream(fd).channel.size() }
        files.forEachIndexed { i, tags ->
            val file = File(app.filesDir, tags[0]).also { writeWav(it, 10 * (i + 1)) }
            // The MediaStore row holds id i + 1, the file name and the relative path, in the
            // column order MediaFiles serves.
            LibraryScanTest.rows.add(arrayOf(i + 1L, tags[0], "Music/"))
            listOf(METADATA_KEY_TITLE, METADATA_KEY_ARTIST, METADATA_KEY_ALBUM, METADATA_KEY_ALBUMARTIST, METADATA_KEY_GENRE, METADATA_KEY_CD_TRACK_NUMBER)
                .forEachIndexed { k, key -> ShadowMediaMetadataRetriever.addMetadata("size${file.length()}", key, tags[k + 1]) }
        }
        Robolectric.setupContentProvider(LibraryScanTest.MediaFiles::class.java, "media")
        // Turns on reading library items from MediaStore, which the scan needs in order to add
        // these files.
        PreferenceCache.putValue(true, "basic", "retrieveLibraryItemsFromFileSystem")
        // The scan the start queues waits until the Dart side listens
        val listening = CountDownLatch(1)
        // If the executor were free, the scan's isUpdating events could go out before listen
        // registers anyone to receive them.
        LibraryManager.dbExecutor.execute { listening.await() }
        d = DartSide()
        events = d.listen("library/event")
        listening.countDown()
        // Update events true and then false mark the end of the scan, and each test starts only
        // after that.
        d.await { events.events.size == 2 }
    }

    /**
     * Calls a library method with named arguments and keeps one field of each returned map, name
     * by default.
     */
    private fun names(method: String, vararg args: Pair<String, Any>, key: String = "name") =
        (d.call("library", method, mapOf(*args)) as List<*>).map { (it as Map<*, *>)[key] }

    @Test
    fun scansAndListsTheLibrary() {
        assertEquals(listOf(mapOf("isUpdating" to true), mapOf("isUpdating" to false)), events.events)
        assertEquals(listOf("Blue", "Red"), names("getAlbums", key = "albumName"))
        assertEquals(listOf(mapOf("artistName" to "Ann", "numSongs" to 2), mapOf("artistName" to "Bob", "numSongs" to 1)), d.call("library", "getArtists"))
        assertEquals(listOf("Jazz", "Rock"), names("getGenres", key = "genreName"))
        // Songs are listed by title, not by file name.
        assertEquals(listOf("Closing", "Intro", "Opening"), names("getSongs"))
        assertEquals(listOf("Red"), names("getAlbumsByArtist", "artistName" to "Bob", key = "albumName"))
        assertEquals(listOf("Blue"), names("getAlbumsByGenre", "genreName" to "Jazz", key = "albumName"))
        assertEquals(listOf("Intro", "Opening"), names("getSongsByArtist", "artistName" to "Ann"))
        assertEquals(listOf("Closing"), names("getSongsByGenre", "genreName" to "Rock"))
        // An album's songs go by track number
        assertEquals(listOf("Opening", "Intro"), names("getAlbumDetails", "albumName" to "Blue", "albumArtistName" to "Ann"))
        // Without its artistName argument, the call answers null rather than a list.
        assertEquals(null, d.call("library", "getSongsByArtist"))
    }

    // Albums, artists and genres go to the end of the queue; listed songs replace it, from the chosen one
    @Test
    fun queuesLibrarySongs() {
        // The songs of a few milliseconds stay playing however slow the machine (their end would move the index).
        System.setProperty("bass.stub.realtime", "false")
        // The playlist may already hold items, so only its growth from the current size is
        // checked.
        val queue = PlaybackEngine.playlist
        val start = queue.size()
        fun add(method: String, item: Pair<String, String>, size: Int) {
            // Each call appends one group item with album artist Ann and answers an Int; the queue
            // grows afterwards, so its size is awaited.
            assertEquals(true, d.call("library", method, mapOf("list" to listOf(mapOf(item, "albumArtistName" to "Ann")), "isAppend" to true)) is Int)
            d.await { queue.size() == start + size }
        }
        add("addSongsToQueue", "albumName" to "Blue", 2)
        add("playSongsNext", "artistName" to "Bob", 3)
        add("playSongsLast", "genreName" to "Jazz", 5)
        // Blue adds b.wav then a.wav (tracks 2 and 10), Bob adds c.wav, and Jazz adds a.wav then
        // b.wav by title, five songs in all.
        assertEquals(listOf("b.wav", "a.wav", "c.wav", "a.wav", "b.wav"), queue.items.drop(start).map { it["name"] })
        assertEquals("mediastore", queue.items.last()["source"])
        // Songs 3 and 1 replace the queue, and song 1, at position 1, is the one chosen.
        d.call("library", "playSongsAtIndex", mapOf("list" to listOf(mapOf("songId" to 3), mapOf("songId" to 1)), "item" to mapOf("songId" to 1)))
        // The queue is filled before the chosen song becomes current
        d.await { queue.size() == 2 && queue.currentIndex == 1 }
        // The queue holds only the listed songs, in the order given.
        assertEquals(listOf("c.wav", "a.wav"), queue.items.map { it["name"] })
    }

    // Artwork is the stored thumbnail, or with highResolution the file's own picture
    @Test
    fun answersArtwork() {
        val album = mapOf("albumName" to "Blue", "albumArtistName" to "Ann")
        // Here getAlbumSongs, getArtistSongs, getGenreSongs and getSongDetails answer artwork
        // bytes, not song lists.
        val thumbnail = d.call("library", "getAlbumSongs", album) as ByteArray
        assertEquals(listOf(-1, -40), thumbnail.take(2).map { it.toInt() })
        // Lookups by album, artist, genre or song all answer the same stored thumbnail, since
        // every file carries the same picture.
        assertArrayEquals(thumbnail, d.call("library", "getArtistSongs", mapOf("artistName" to "Bob")) as ByteArray)
        assertArrayEquals(thumbnail, d.call("library", "getGenreSongs", mapOf("genreName" to "Jazz")) as ByteArray)
        assertArrayEquals(thumbnail, d.call("library", "getSongDetails", mapOf("songId" to 3)) as ByteArray)
        // With highResolution, the bytes are the retriever's picture unchanged.
        assertArrayEquals(picture, d.call("library", "getAlbumSongs", album + ("highResolution" to true)) as ByteArray)
        // A genre that has no songs answers null.
        assertNull(d.call("library", "getGenreSongs", mapOf("genreName" to "Pop")))
    }
}
