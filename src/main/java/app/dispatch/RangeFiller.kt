/*
 * Implements a one-argument function that takes an interval, treats its field a as the start and b
 * as the count, and writes one item for each index where that interval overlaps
 * fromIndex..toIndex. Each item goes both to builder.f and into target's array.
 */
package app.dispatch

import C.N_2
import C.f_2
import C.h_2

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class RangeFiller(
    @JvmField val fromIndex: Int,
    @JvmField val toIndex: Int,
    @JvmField val builder: t.w_2,
    @JvmField val target: N_2
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    // Fills the overlapping index range with items from the interval's factory, or placeholders when it yields none
    override fun invoke(value: Any?): Any? {
        val interval = value as h_2
        val itemFactory = (interval.c as D.t_2).a
        val intervalStart = interval.a
        var index = fromIndex.coerceAtLeast(intervalStart)
        val intervalEnd = interval.b + intervalStart - 1
        // The end is inclusive: a start of 10 with b of 5 covers 10..14, so fromIndex 12 and
        // toIndex 20 write only 12, 13 and 14.
        val last = toIndex.coerceAtMost(intervalEnd)
        if (index <= last) while (true) {
            val item = itemFactory?.invoke(index - intervalStart) ?: f_2(index)
            builder.f(index, item)
            val target = this.target
            @Suppress("UNCHECKED_CAST")
            (target.d as Array<Any?>)[index - target.b] = item
            if (index == last) break
            index++
        }
        return Unit
    }
}
