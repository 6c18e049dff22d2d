// Stand-in for Compose's ContentInViewNode under its R8 name: v the viewport size, r the pending bring-into-view requests.
package y

import androidx.compose.runtime.collection.MutableVector

class k_2(@JvmField var v: Long) {
    /** Compose's BringIntoViewRequestPriorityQueue: a the requests. */
    class Requests {
        @JvmField val a = MutableVector()
    }

    @JvmField val r = Requests()
    @JvmField var u: Boolean = false
    @JvmField var focusedBounds: g0.d_2? = null

    /** calculateScrollDelta: how far to scroll so the bounds show in a viewport of the given size (0 when they already do). */
    fun x0(bounds: g0.d_2, size: Long): Long =
        g0.c_2.pack(-delta(bounds.a, bounds.c, g0.c_2.x(size)), -delta(bounds.b, bounds.d, g0.c_2.y(size)))

    /** isMaxVisible: the bounds lie inside the viewport. */
    fun v0(bounds: g0.d_2, size: Long): Boolean = x0(bounds, size) == g0.c_2.pack(0f, 0f)

    /** getFocusedChildBounds */
    fun u0(): g0.d_2? = focusedBounds

    private fun delta(leading: Float, trailing: Float, container: Float): Float = when {
        leading >= 0f && trailing <= container -> 0f
        leading < 0f && trailing > container -> 0f
        kotlin.math.abs(leading) < kotlin.math.abs(trailing - container) -> leading
        else -> trailing - container
    }

    companion object {
        /** calculateScrollDelta for the animation state: the requests' target. */
        @JvmStatic
        fun t0(node: k_2, spec: d_2): Any? = spec.target
    }
}
