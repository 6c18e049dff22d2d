/*
 * Checks LazyItemProvider over an interval list and a kept window of keys, then a measure lambda's
 * size clamping and a drag coroutine's total movement. RangeFiller is given each interval in turn
 * and fills the window with keys for items 2 to 6. The provider then maps keys to indices and
 * indices to items. The second test feeds three pointer events from a queue and reads the summed
 * offset from the state.
 */
package app.lazy

import app.dispatch.ItemList
import app.dispatch.ItemMeasureScope
import app.dispatch.PlaceholderKey
import app.dispatch.RangeFiller
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LazyItemProviderTest {
    @Test
    fun mapsKeysAndIndicesOfTheKeptWindow() {
        val keyed: (Int) -> Any? = { "k$it" }
        val intervals = IntervalList().apply {
            addInterval(5, IntervalPayload(keyed))
            addInterval(3, IntervalPayload(null))
        }
        // Keep the keys of items 2..6
        val map = t.w_2()
        val window = C.N_2(2, 5)
        val filler = RangeFiller(2, 6, map, window)
        filler.invoke(C.h_2(0, 5, D.t_2(keyed)))
        filler.invoke(C.h_2(5, 3, D.t_2(null)))
        // Items 2 to 4 take keys from the first interval's key function; items 5 and 6 fall in the
        // keyless interval and get C.f_2 of their index.
        assertEquals(listOf("k2", "k3", "k4", C.f_2(5), C.f_2(6)), window.d.toList())

        val provider = LazyItemProvider(intervals, SortOrder(intervals), ItemList(window.d, window.b, map))
        // The count is 5 + 3 = 8, the sum of both intervals.
        assertEquals(8, provider.getItemCount())
        assertEquals(3, provider.getIndex("k3"))
        assertEquals(6, provider.getIndex(C.f_2(6)))
        // Index lookups go by the kept window, so k0, which belongs to item 0 outside 2..6, gives
        // -1.
        assertEquals(-1, provider.getIndex("k0"))
        assertEquals("k3", provider.getItem(3))
        // Item lookups call the interval's key function, so item 1 still yields k1 although it
        // lies outside the window.
        assertEquals("k1", provider.getItem(1))
        // Item 7 falls in the interval without a key function and yields PlaceholderKey(7).
        assertEquals(PlaceholderKey(7), provider.getItem(7))
    }

    @Test
    fun clampsTheMeasuredSizeAndMeasuresTheDragBetweenDownAndUp() {
        val scope = ItemMeasureScope(ItemMeasureScope.Owner(0))
        val constraints = P7.a_2.d(0, 100, 40, 60)
        val placeables = object : N7.b_2 {
            override fun invoke(p1: Any?): Any? = Unit
        }
        val layout = MeasureLambda(scope, constraints, 10, 10).invoke(95, 20, placeables) as ItemMeasureScope.Layout
        // The requested 95 by 20 is raised to 100 by 40 under these constraints.
        assertEquals(100 to 40, layout.width to layout.height)

        val state = N_2(3)
        val events = ArrayDeque(listOf(
            event(10f, 10f, pressed = true, previous = false),
            event(20f, 15f, pressed = true, previous = true),
            event(40f, 25f, pressed = false, previous = true),
        ))
        val pointer = object : r0.B_2 {
            // Each awaited pointer event takes the next one from the queue without suspending.
            override fun a(pass: r0.i_2, completion: Continuation<Any?>): Any? = events.removeFirst()
        }
        val done = object : Continuation<Any?> {
            override val context = EmptyCoroutineContext
            override fun resumeWith(result: Result<Any?>) {}
        }
        assertEquals(Unit, FlingCoroutine(state, null).invoke(pointer, done))
        // From the press at (10, 10) to the release at (40, 25), the moves (10, 5) and (20, 10)
        // add up to (30, 15), which the state holds packed.
        assertEquals(g0.c_2(g0.c_2.pack(30f, 15f)), state.a_5.value)
    }

    private fun event(x: Float, y: Float, pressed: Boolean, previous: Boolean) =
        r0.h_2(listOf(r0.p_2(g0.c_2.pack(x, y), pressed, previous)))
}
