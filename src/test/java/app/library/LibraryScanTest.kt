/*
 * Scans MediaStore rows served by the test's own provider into medialibrary.sqlite. It checks the
 * songs kept, the update events sent to the music plugin's event sink, and the removal of vanished
 * files or of all MediaStore songs. mediaStore() fills the rows and files, registers the provider
 * under media, and resets LibraryManager's database, firstRun flag and listeners. Each scan is
 * then waited out on dbExecutor and the main looper.
 */
package app.library

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import app.audio2.writeWav
import database.DatabaseBuilders
import io.flutter.plugin.common.EventChannel
import me.tortalor.capricciolib.library.db.LibraryDatabase
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Scanning MediaStore (a provider made by the test, serving WAV files) into medialibrary.sqlite.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryScanTest {
    // MediaStore.Files as the scan reads it: _id, _display_name, relative_path; files served from dir.
    class MediaFiles : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only external URIs without a selection get rows; anything else gets an empty cursor with
         * the requested columns.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            if (uri.pathSegments[0] != "external" || selection != null) return cursor
            // A URI with fewer than three segments lists every row; a longer one lists only the
            // row whose id is its last segment.
            for (row in rows.filter { uri.pathSegments.size < 3 || it[0].toString() == uri.lastPathSegment }) {
                // Each requested column maps to its position in the row, and unknown columns give
                // null; a projection is required here.
                cursor.addRow(projection!!.map { column -> listOf("_id", "_display_name", "relative_path").indexOf(column).let { if (it < 0) null else row[it] } })
            }
            return cursor
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, rows.first { it[0].toString() == uri.lastPathSegment }[1] as String), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        /**
         * Also filled by LibraryChannelTest; each row holds id, display name and relative path.
         */
        val rows = ArrayList<Array<Any?>>()
        lateinit var dir: File
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val events = ArrayList<Any?>()

    private fun scan() {
        // Waiting on an empty task submitted to dbExecutor after scanLibrary holds the test until
        // the executor reaches it; idling the main looper then runs what the scan posted there,
        // such as the events.
        LibraryManager.scanLibrary()
        LibraryManager.dbExecutor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun mediaStore() {
        dir = app.filesDir
        rows.clear()
        rows.add(arrayOf(1L, "one.wav", "Music/Alpha/"))
        // A non-audio row, which the scan must skip.
        rows.add(arrayOf(2L, "notes.txt", "Music/Alpha/"))
        rows.add(arrayOf(3L, "two.wav", "Music/Beta/"))
        // The WAV files are written so the scan can open them through openFile.
        writeWav(File(dir, "one.wav"), 50)
        writeWav(File(dir, "two.wav"), 50)
        File(dir, "notes.txt").writeText("x")
        Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        LibraryManager.database = DatabaseBuilders.databaseBuilder(app, LibraryDatabase::class.java, "medialibrary.sqlite").build()
        LibraryManager.databaseReady = true
        // Reset for each test; clearsMediaStoreSongsWhenTurnedOff sets it false between its two
        // scans.
        LibraryManager.firstRun = true
        // Listeners are cleared so that only this test's plugin gets the events, which its event
        // sink collects into events.
        LibraryManager.listeners.clear()
        LibraryManager.listeners.add(PluginListener(MusicPlugin().also {
            it.eventSink = object : EventChannel.EventSink {
                override fun success(event: Any?) { events.add(event) }
                override fun error(code: String?, message: String?, details: Any?) {}
                override fun endOfStream() {}
            }
        }))
    }

    // Audio files become songs (once: a second scan keeps them), other files are skipped, vanished ones removed.
    @Test
    fun scansAudioFilesIntoTheLibrary() {
        scan()
        val songs = LibraryManager.database!!.typedHolder().mediastoreFiles()
        // Paths are content URIs built from row ids 1 and 3, and notes.txt (id 2) is absent; the
        // list is sorted so scan order does not matter.
        assertEquals(listOf("one.wav/Alpha/content://media/external/file/1", "two.wav/Beta/content://media/external/file/3"),
            songs.map { "${it.fileName}/${it.fileParentName}/${it.path}" }.sorted())
        // One scan sends exactly one pair of updates, true then false.
        assertEquals(listOf(mapOf("isUpdating" to true), mapOf("isUpdating" to false)), events)

        // After two.wav's row is removed, the next scan drops its song, while one.wav keeps the
        // same songId and so is not inserted again.
        rows.removeAt(2)
        scan()
        val left = LibraryManager.database!!.typedHolder().mediastoreFiles()
        assertEquals(listOf(songs.first { it.fileName == "one.wav" }.songId), left.map { it.songId })
    }

    // With retrieveLibraryItemsFromFileSystem off, a scan empties the library of MediaStore songs.
    @Test
    fun clearsMediaStoreSongsWhenTurnedOff() {
        scan()
        LibraryManager.firstRun = false
        scan()
        // The MediaStore songs from the first scan are gone after the second.
        assertEquals(0, LibraryManager.database!!.typedHolder().mediastoreFiles().size)
    }
}
