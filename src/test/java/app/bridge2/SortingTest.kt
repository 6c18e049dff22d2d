package app.bridge2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// How the file browser orders a folder's entries (info maps): by name, naturally or not, by size or by date.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SortingTest {
    private fun names(entries: List<Map<String, Any?>>, comparator: Comparator<Any?>) =
        entries.sortedWith(comparator).map { it["name"] }

    @Test
    fun namesSortNaturallyOrPlainWithAndWithoutCase() {
        val entries = listOf("track 10.mp3", "Track 2.mp3", "track 1.mp3", "b.mp3", "A.mp3").map { mapOf("name" to it) }
        assertEquals(
            listOf("A.mp3", "b.mp3", "track 1.mp3", "Track 2.mp3", "track 10.mp3"),
            names(entries, NaturalOrderComparator(SortOrder.Ascending, false)),
        )
        assertEquals(
            listOf("track 10.mp3", "Track 2.mp3", "track 1.mp3", "b.mp3", "A.mp3"),
            names(entries, NaturalOrderComparator(SortOrder.Descending, false)),
        )
        @Suppress("UNCHECKED_CAST")
        val plainCase = NameComparator(SortOrder.Ascending, true) as Comparator<Any?>
        assertEquals(listOf("A.mp3", "Track 2.mp3", "b.mp3", "track 1.mp3", "track 10.mp3"), names(entries, plainCase))
    }

    @Test
    fun sizesAndDatesSortAsNumbersAndText() {
        val entries = listOf(
            mapOf("name" to "a", "size" to 900L, "lastModified" to "2024-05-01T10:00:00.000Z"),
            mapOf("name" to "b", "size" to 10_000L, "lastModified" to "2023-01-01T10:00:00.000Z"),
            mapOf("name" to "c", "lastModified" to "2025-01-01T10:00:00.000Z"),
        )
        @Suppress("UNCHECKED_CAST")
        val bySize = FileComparator(SortOrder.Descending, 1) as Comparator<Any?>
        assertEquals(listOf("b", "a", "c"), names(entries, bySize))
        @Suppress("UNCHECKED_CAST")
        val byDate = FileComparator(SortOrder.Ascending, 0) as Comparator<Any?>
        assertEquals(listOf("b", "a", "c"), names(entries, byDate))
    }
}
