package app.util

import com.google.protobuf.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CompareUtilTest {
    @Test
    fun comparesInFirestoreOrder() {
        // Bytes compare unsigned, then by length
        assertEquals(1, CompareUtil.compareBytes(byteArrayOf(-1), byteArrayOf(1, 2)))
        // A prefix sorts before the longer string.
        assertEquals(-1, CompareUtil.compareByteStrings(ByteString.copyFromUtf8("ab"), ByteString.copyFromUtf8("abc")))
        // UTF-8 order puts a supplementary character after one near the top of the BMP, unlike UTF-16
        assertTrue(CompareUtil.compareStrings("\uD83D\uDE00", "\uFFFD") > 0)
        assertTrue(CompareUtil.compareStrings("a", "b") < 0)
        // NaN sorts below every long, even Long.MIN_VALUE.
        assertEquals(-1, CompareUtil.compareDoubleLong(Double.NaN, Long.MIN_VALUE))
        assertEquals(1, CompareUtil.compareDoubleLong(1.5, 1L))
        assertEquals(0, CompareUtil.compareDoubleLong(2.0, 2L))
        // Two lowercase digits per byte, zero-padded: 0→"00", -1→"ff", 16→"10".
        assertEquals("00ff10", CompareUtil.toHexString(ByteString.copyFrom(byteArrayOf(0, -1, 16))))
        assertEquals("x, x, x", CompareUtil.joinRepeated(", ", "x", 3).toString())
    }

    @Test
    fun mergesTwoSortedSequences() {
        val added = ArrayList<Any>()
        val removed = ArrayList<Any>()
        // Elements only in the second sequence go to the first callback, and those only in the
        // first go to the second. The shared 3 goes to neither.
        CompareUtil.mergeSorted(listOf(1, 3, 5).iterator(), listOf(2, 3, 6).iterator(), naturalOrder<Int>() as Comparator<Any>,
            { added.add(it) }, { removed.add(it) })
        assertEquals(listOf(2, 6), added)
        assertEquals(listOf(1, 5), removed)
    }
}
