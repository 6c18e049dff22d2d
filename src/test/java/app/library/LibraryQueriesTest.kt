/*
 * Fills medialibrary.sqlite with five songs before each test and checks LibraryManager's queries
 * against them. It covers the grouped and sorted queries, ordering by settings, the media
 * browser's library listing and artwork served by the artwork content provider. LibraryManager
 * reads the database and the databaseReady flag that library() sets, so every test depends on that
 * setup.
 */
package app.library

import android.app.Application
import android.content.ContentResolver
import androidx.media2.session.LibraryResult
import app.artwork.ArtworkUris
import app.mediasession.ResponseAdapter
import app.support.Helpers
import app.util.NumberParser
import app.settings.PreferenceCache
import app.storage.InsertionAdapter
import app.storage.SongEntity
import database.DatabaseBuilders
import me.tortalor.capricciolib.library.LibraryArtworkContentProvider
import me.tortalor.capricciolib.library.db.LibraryDatabase
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The library's queries (albums, artists, genres, songs, artwork) over medialibrary.sqlite, and the artwork provider.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryQueriesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Only Opening carries this artwork; it is expected back for album Blue by Ann, for file 2 and
     * for artist Ann.
     */
    private val art = byteArrayOf(1, 2, 3)

    /**
     * All songs share source, folder and the 1.0 value; path and file name derive from the name,
     * and only tags and artwork vary.
     */
    private fun song(name: String, artist: String?, album: String?, albumArtist: String?, genre: String?, disc: String?, track: String?, artwork: ByteArray? = null) =
        SongEntity(null, name, "mediastore", "$name.wav", "Music", "content://media/external/file/$name", artist, album, albumArtist, genre, disc, track, 1.0, null, artwork)

    @Before
    fun library() {
        val db = DatabaseBuilders.databaseBuilder(app, LibraryDatabase::class.java, "medialibrary.sqlite").build()
        // Songs are inserted in list order, so Intro gets id 1 and Opening id 2, the ids that
        // getSongById and ArtworkUris.forFile use below.
        val insert = db.typedHolder().second as InsertionAdapter
        listOf(
            song("Intro", "Ann", "Blue", "Ann", "Jazz", "1", "10"),
            song("Opening", "Ann", "Blue", "Ann", "Jazz", "1", "2", art),
            song("Closing", "Bob", "Blue", "Ann", "Jazz", "2", "1"),
            song("Solo", "Bob", "Blue", null, "Rock", null, null),
            song("Alone", "Cy", "Apex", "Cy", "Rock", null, null),
        ).forEach { insert.insertAndReturnId(it) }
        LibraryManager.database = db
        // With databaseReady false, the queries answer empty, as the end of
        // ordersAlbumSongsAndFindsSongs shows.
        LibraryManager.databaseReady = true
    }

    @Test
    fun groupsAlbumsArtistsAndGenres() {
        // Albums group by name and album artist: Solo has no album artist, so Blue splits into
        // Blue/null with 1 song and Blue/Ann with 3.
        assertEquals(listOf("Apex/Cy/1", "Blue/null/1", "Blue/Ann/3"),
            LibraryManager.getAlbumsSorted().map { "${it.name}/${it.artistName}/${it.numSongs}" })
        // Artists count by song artist, not album artist, so Bob has Closing and Solo.
        assertEquals(listOf("Ann" to 2, "Bob" to 2, "Cy" to 1), LibraryManager.getArtistsSorted().map { it.name to it.numSongs })
        assertEquals(listOf("Jazz" to 3, "Rock" to 2), LibraryManager.getGenresSorted().map { it.name to it.numSongs })
        // Rock covers Solo in Blue and Alone in Apex.
        assertEquals(listOf("Apex", "Blue"), LibraryManager.getAlbumsByGenre("Rock").map { it.name })
        // Bob's two songs sit in different Blue albums, one with album artist Ann and one without,
        // so Blue appears twice.
        assertEquals(listOf("Blue", "Blue"), LibraryManager.getAlbumsByArtist("Bob").map { it.name })
    }

    // Album songs go by disc and track number (as numbers); an album without album artist is its own album.
    @Test
    fun ordersAlbumSongsAndFindsSongs() {
        // Disc goes before track: Opening (1/2), Intro (1/10), Closing (2/1).
        assertEquals(listOf("Opening", "Intro", "Closing"), LibraryManager.getSongsByAlbumAndArtist("Blue", "Ann").map { it.name })
        // A null album artist selects only the songs whose album artist is null.
        assertEquals(listOf("Solo"), LibraryManager.getSongsByAlbumAndArtist("Blue", null).map { it.name })
        assertEquals(listOf("Closing", "Solo"), LibraryManager.getSongsByArtist("Bob").map { it.name })
        assertEquals(listOf("Alone", "Closing", "Intro", "Opening", "Solo"), LibraryManager.getSongsSorted().map { it.name })
        // The search matches lo inside the title (Alone, Closing, Solo) and lists results by
        // title.
        assertEquals(listOf("Alone", "Closing", "Solo"), LibraryManager.searchSongs("lo").map { it.name })
        assertEquals("Intro", LibraryManager.getSongById(1)?.name)
        LibraryManager.databaseReady = false
        assertTrue(LibraryManager.getSongsSorted().isEmpty())
    }

    @Test
    fun sortsBySettings() {
        val path = File(app.filesDir, "settings_v4.json").path
        // The basic settings cache is loaded first, and the sort settings below are put into it.
        PreferenceCache.loadCache("basic", path, app, "flutter_assets/assets/default_settings.json")
        PreferenceCache.putValue("descending", "basic", "explorerSortingOrderAlbums")
        PreferenceCache.putValue("albumArtistName", "basic", "explorerSortingTargetAlbums")
        PreferenceCache.putValue("descending", "basic", "explorerSortingOrderSongs")
        PreferenceCache.putValue("artistName", "basic", "explorerSortingTargetSongs")
        // Albums sorted by album artist descending give Cy, then Ann, and the album without album
        // artist comes last.
        assertEquals(listOf("Cy", "Ann", null), LibraryManager.getAlbumsSorted().map { it.artistName })
        // Songs sorted by artist descending give Cy, Bob twice and Ann twice.
        assertEquals(listOf("Cy", "Bob", "Bob", "Ann", "Ann"), LibraryManager.getSongsSorted().map { it.artistName })
    }

    // The media browser's library part: its folders, artists with their artwork URIs, an album's playable songs.
    @Test
    fun browsesTheLibrary() {
        Robolectric.setupContentProvider(LibraryArtworkContentProvider::class.java, "me.tortalor.capriccio.library.artwork")
        // Reads one metadata string from each media item of a browse result, the media id by
        // default.
        fun values(result: LibraryResult, key: String = "android.media.metadata.MEDIA_ID") = result.getMediaItems().map { it.getMetadata().getString(key) }
        assertEquals(listOf("/libraryAlbums", "/libraryArtists", "/libraryGenres", "/librarySongs", "/userPlaylists", "/urlStreamingList"),
            values(ResponseAdapter.browseLibrary()))
        val artists = ResponseAdapter.browseArtists()
        assertEquals(listOf("Ann", "Bob", "Cy"), values(artists, "android.media.metadata.TITLE"))
        // The first artist, Ann, gets a display-icon URI that reads back Opening's artwork.
        assertArrayEquals(art, read(Uri.parse(values(artists, "android.media.metadata.DISPLAY_ICON_URI")[0])))
        // A song's media id is /e/ followed by encoded parts, and decodeIds returns them as a
        // list.
        val song = Helpers.decodeIds(values(ResponseAdapter.browseAlbumSongs("Blue", "Ann"))[0]!!.removePrefix("/e/"))
        // The fourth part parses to 2, Opening's id, since Opening is the album's first song by
        // disc and track.
        assertEquals(listOf("albumSong", "Blue", "Ann", 2), song.take(3) + NumberParser.asInt(song[3]))
    }

    // Robolectric's pipe is a file: read again until the provider's writer thread has written it.
    private fun read(uri: Uri): ByteArray {
        // Up to 200 tries 10 ms apart, about two seconds; if nothing is read by then, an empty
        // array is returned.
        repeat(200) { app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.let { if (it.isNotEmpty()) return it }; Thread.sleep(10) }
        return ByteArray(0)
    }

    // Artwork of an album, artist, genre or song is served by the provider from the stored thumbnails.
    @Test
    fun servesArtworkThroughTheProvider() {
        Robolectric.setupContentProvider(LibraryArtworkContentProvider::class.java, "me.tortalor.capriccio.library.artwork")
        val resolver: ContentResolver = app.contentResolver
        val album = Uri.parse("content://me.tortalor.capriccio.library.artwork/album")
        // The provider serves a URI by the parameters registered for it in artworkParams, and an
        // album entry needs both album name and album artist.
        LibraryArtworkContentProvider.artworkParams[album] = mapOf("type" to "album", "albumName" to "Blue", "albumArtistName" to "Ann")
        assertArrayEquals(art, read(album))
        // The artwork of file id 2, Opening, stored with that song.
        assertArrayEquals(art, read(ArtworkUris.forFile(2)))
        val genre = Uri.parse("content://me.tortalor.capriccio.library.artwork/genre")
        LibraryArtworkContentProvider.artworkParams[genre] = mapOf("type" to "genre", "genreName" to "Rock")
        // No Rock song has artwork, so nothing is opened and the resolver answers null.
        assertNull(resolver.openInputStream(genre))
        // Cy's only song has no artwork.
        assertNull(LibraryManager.getArtistArtwork("Cy"))
        try {
            // A URI without registered parameters is refused with FileNotFoundException, which the
            // catch expects.
            read(Uri.parse("content://me.tortalor.capriccio.library.artwork/unknown"))
            throw AssertionError("served an unknown uri")
        } catch (e: FileNotFoundException) {
        }
    }
}
