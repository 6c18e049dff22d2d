package app.playlist

import app.db.PlaylistDao
import database.DatabaseBuilders
import me.tortalor.capricciolib.playlist.db.PlaylistDatabase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaylistRepositoryTest {
    @Before
    fun openDatabase() {
        PlaylistRepository.database = DatabaseBuilders.databaseBuilder(RuntimeEnvironment.getApplication(), PlaylistDatabase::class.java, "userplaylist.sqlite").build()
    }

    // Creates a playlist the way the file channel's PlaylistLookup does.
    private fun create(name: String): Int {
        val dao = PlaylistRepository.database.playlistDao()
        dao.database.beginTransaction()
        try {
            return PlaylistDao.insertPlaylist(dao, name).toInt().also { dao.database.setTransactionSuccessful() }
        } finally {
            dao.database.endTransaction()
        }
    }

    private fun playlists() = PlaylistRepository.getPlaylists().map { Triple(it.name, it.playlistOrder, it.numSongs) }

    @Suppress("UNCHECKED_CAST")
    private fun itemNames(playlistId: Int) =
        PlaylistRepository.getPlaylistItems(playlistId).map { ((it as Map<String, Any?>)["playlistInfo"] as Map<String, Any?>)["name"] }

    @Test
    fun keepsPlaylistsInAGaplessOrder() {
        val a = create("A")
        create("B")
        val c = create("C")
        PlaylistRepository.addItems(a, arrayListOf(mapOf("name" to "one"), mapOf("name" to "two")))
        assertEquals(listOf(Triple("A", 0L, 2), Triple("B", 1L, 0), Triple("C", 2L, 0)), playlists())

        PlaylistRepository.movePlaylist(c, a)
        assertEquals(listOf("C", "A", "B"), playlists().map { it.first })

        PlaylistRepository.deletePlaylist(a)
        assertEquals(listOf(Triple("C", 0L, 0), Triple("B", 1L, 0)), playlists())
        assertEquals(emptyList<Any?>(), itemNames(a))
    }

    @Test
    fun movesReplacesAndDeletesItems() {
        val p = create("P")
        PlaylistRepository.addItems(p, arrayListOf(mapOf("name" to "one"), mapOf("name" to "two"), mapOf("name" to "three")))
        PlaylistRepository.addItems(p, arrayListOf(mapOf("name" to "four")))
        assertEquals(listOf("one", "two", "three", "four"), itemNames(p))

        @Suppress("UNCHECKED_CAST")
        val ids = PlaylistRepository.getPlaylistItems(p).map { (it as Map<String, Any?>)["playlistItemId"] as Int }
        PlaylistRepository.moveItem(p, ids[3], ids[0])
        assertEquals(listOf("four", "one", "two", "three"), itemNames(p))
        PlaylistRepository.moveItem(p, ids[3], ids[1])
        assertEquals(listOf("one", "two", "four", "three"), itemNames(p))

        PlaylistRepository.deleteItems(listOf(ids[1]))
        PlaylistRepository.addItems(p, arrayListOf(mapOf("name" to "five")))
        assertEquals(listOf("one", "four", "three", "five"), itemNames(p))

        PlaylistRepository.replacePlaylistItems(p, arrayListOf(app.audio2.MediaItem2(mapOf("name" to "only"))))
        assertEquals(listOf("only"), itemNames(p))
    }
}
