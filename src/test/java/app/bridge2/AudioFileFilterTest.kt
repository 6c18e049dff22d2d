package app.bridge2

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import util.order.OrderComparator

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioFileFilterTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun listsAudioFilesAndFolders() {
        val dir = folder.root
        // Covers an upper-case extension, a hidden audio file, a cue sheet and a non-audio file.
        listOf("b.MP3", "a.flac", "notes.txt", "album.cue", ".hidden.wav").forEach { dir.resolve(it).writeText("x") }
        dir.resolve("sub").mkdir()

        // These flags give audio files and folders: the hidden file, the cue sheet and the text
        // file are left out, and "MP3" matches regardless of case.
        val audioAndFolders = AudioFileFilter(true, true, false, false, false)
        // listFiles has no fixed order, so the names are sorted before comparing.
        val names = dir.listFiles(audioAndFolders)!!.map { it.name }.sortedWith(compareBy { it })
        assertEquals(listOf("a.flac", "b.MP3", "sub"), names)

        // These flags give only the cue sheet, with no audio files or folders.
        val playlistsOnly = AudioFileFilter(false, false, true, false, true)
        assertEquals(listOf("album.cue"), dir.listFiles(playlistsOnly)!!.map { it.name })

        val otherFiles = AudioFileFilter(false, false, false, true, false)
        assertEquals(listOf("notes.txt"), dir.listFiles(otherFiles)!!.map { it.name })
    }

    @Test
    fun ordersNaturallyAndReversed() {
        @Suppress("UNCHECKED_CAST")
        val values = mutableListOf(3, 1, 2) as MutableList<Comparable<Any>>
        values.sortWith(OrderComparator.NATURAL)
        assertEquals(listOf(1, 2, 3), values)
        values.sortWith(OrderComparator.NATURAL.reversed())
        assertEquals(listOf(3, 2, 1), values)
        // Reversing REVERSED gives a comparator equal to NATURAL.
        assertEquals(OrderComparator.NATURAL, OrderComparator.REVERSED.reversed())
    }
}
