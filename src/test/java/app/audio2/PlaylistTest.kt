/*
 * Builds Playlist instances with default PlayerSettings from local items. The tests check the
 * current index across inserts and out-of-range indices, the wrap-around of nextIndex and
 * previousIndex, and the order a Reorder shuffle plays in.
 */
package app.audio2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The now-playing list's rules: where inserted items go, indices that wrap around, the Reorder shuffle's play order.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaylistTest {
    private fun item(name: String) = mapOf<String, Any?>("source" to "local", "name" to name, "path" to "/music/$name")

    private fun playlist(vararg names: String) = Playlist().apply {
        settings = PlayerSettings()
        // Index -1 appends every item; a new list starts at current index 0.
        insertAll(-1, names.map { item(it) })
    }

    @Test
    fun insertingKeepsTheCurrentItemAndIndicesWrapAround() {
        val list = playlist("a", "b", "c")
        assertEquals(0, list.currentIndex)
        list.setCurrentIndex(2, false, PlaylistUpdateType.IndexChange)
        assertTrue(list.isLast())
        // At the last of three items, the next index wraps to 0 and the previous one is 1.
        assertEquals(0, list.nextIndex())
        assertEquals(1, list.previousIndex())

        // Inserting at 0, before the current item, returns 0 and shifts current from 2 to 3, so
        // "c" stays current.
        assertEquals(0, list.insertItem(MediaItem2(item("z")), 0))
        assertEquals(3, list.currentIndex)
        assertEquals("c", list.currentEntry()!!.getName())
        // Appending returns the index where "d" lands, 4, so "c" is no longer last.
        assertEquals(4, list.insertAll(-1, listOf(item("d"))))
        assertFalse(list.isLast())

        // The out-of-range index 99 ends at the last index, 4.
        list.setCurrentIndex(99, false, PlaylistUpdateType.IndexChange)
        assertEquals(4, list.currentIndex)
    }

    @Test
    fun reorderShufflePlaysEveryItemOnceFromTheCurrentOne() {
        val list = playlist("a", "b", "c", "d", "e")
        list.settings!!.shuffleType = ShuffleType.Reorder
        list.setCurrentIndex(2, false, PlaylistUpdateType.IndexChange)
        // Starting at index 2, the loop moves to nextIndex until isLast and records each current
        // index.
        val played = mutableListOf(list.currentIndex)
        while (!list.isLast()) {
            list.moveTo(list.nextIndex(), false, PlaylistUpdateType.Next)
            played.add(list.currentIndex)
        }
        assertEquals(2, played.first())
        // All five indices appear exactly once, starting at 2, and previousIndex from the last
        // item is the fourth index played.
        assertEquals(setOf(0, 1, 2, 3, 4), played.toSet())
        assertEquals(5, played.size)
        assertEquals(played[3], list.previousIndex())
    }
}
