// Stand-in for Compose's MutableIntervalList: consecutive intervals of items, each with its content.
package app.lazy

class IntervalList {
    class Interval(@JvmField val start: Int, @JvmField val size: Int, @JvmField val payload: Any?)

    private val intervals = ArrayList<Interval>()

    /** The number of items in all intervals. */
    var size: Int = 0
        private set

    /** The number of intervals. */
    val count: Int
        get() = intervals.size

    fun addInterval(size: Int, payload: Any?) {
        intervals.add(Interval(this.size, size, payload))
        this.size += size
    }

    fun intervalAt(index: Int): Interval {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("Index $index, size $size")
        var low = 0
        var high = intervals.size - 1
        while (low < high) {
            val mid = (low + high + 1) ushr 1
            if (intervals[mid].start <= index) low = mid else high = mid - 1
        }
        return intervals[low]
    }
}
