/*
 * Builds a LibraryDatabase through DatabaseBuilders and inserts songs through the insertion
 * adapter in dao.second. It then checks the sorted queries, the MediaStore lookups and chunked
 * deletion against those rows.
 */
package app.storage

import database.DatabaseBuilders
import me.tortalor.capricciolib.library.db.LibraryDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The library DAO (TypedHolder) that the MediaStore scan and the library queries rest on.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SongDaoTest {
    private val dao = DatabaseBuilders.databaseBuilder(RuntimeEnvironment.getApplication(), LibraryDatabase::class.java, "medialibrary.sqlite")
        .build().typedHolder()

    /**
     * Inserts one row and returns its new id; by default the song comes from mediastore with a
     * content path built from its name.
     */
    private fun insert(name: String, artist: String?, source: String = "mediastore", path: String = "content://media/external/file/$name") =
        (dao.second as InsertionAdapter).insertAndReturnId(
            SongEntity(null, name, source, "$name.wav", "Music", path, artist, null, null, null, null, null, 1.0, null, null)
        ).toInt()

    @Test
    fun sortsNamedSongsAndFindsMediaStoreFiles() {
        insert("b", "Zed")
        insert("a", "Yan")
        insert("", "Xi")
        insert("c", "Ann", "local", "/sdcard/c.wav")

        // The song with an empty name is left out of the name and artist orderings, yet its file
        // still counts among the mediastore files.
        assertEquals(listOf("a", "b", "c"), dao.songsByNameAsc().map { it.name })
        assertEquals(listOf("c", "b", "a"), dao.songsByNameDesc().map { it.name })
        assertEquals(listOf("Ann", "Yan", "Zed"), dao.songsByArtistAsc().map { it.artistName })
        assertEquals(setOf("a.wav", "b.wav", ".wav"), dao.mediastoreFiles().map { it.fileName }.toSet())
        // a was the second insert, so its id is 2; a path whose song has the local source finds
        // nothing.
        assertEquals(2, dao.mediastoreSongId("content://media/external/file/a"))
        assertNull(dao.mediastoreSongId("/sdcard/c.wav"))
    }

    // More ids than one statement takes (20) are deleted chunk by chunk.
    @Test
    fun deletesSongsInChunks() {
        val ids = (1..25).map { insert("s$it", null) }
        // Dropping the first two of 25 ids deletes 23, which goes out as a chunk of 20 and then
        // one of 3.
        TypedHolder.deleteSongs(dao, ids.drop(2))
        assertEquals(listOf("s1", "s2"), dao.songsByNameAsc().map { it.name })
    }
}
