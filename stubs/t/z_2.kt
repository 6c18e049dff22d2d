// Stand-in for androidx.collection's MutableScatterMap under its R8 name: d(key) answers the key's slot, or the inverse of a free slot taken for it; b keys, c values.
package t

class z_2(initialCapacity: Int) {
    @JvmField var b: Array<Any?> = arrayOfNulls(maxOf(8, Integer.highestOneBit(maxOf(1, initialCapacity)) * 4))
    @JvmField var c: Array<Any?> = arrayOfNulls(b.size)
    private var used = BooleanArray(b.size)
    private var size = 0

    fun d(key: Any?): Int {
        if ((size + 1) * 4 > b.size * 3) grow()
        var slot = (key.hashCode() * -0x61c88647 ushr 7) and (b.size - 1)
        while (used[slot]) {
            if (b[slot] == key) return slot
            slot = (slot + 1) and (b.size - 1)
        }
        used[slot] = true
        size++
        return slot.inv()
    }

    private fun grow() {
        val keys = b
        val values = c
        val taken = used
        b = arrayOfNulls(keys.size * 2)
        c = arrayOfNulls(b.size)
        used = BooleanArray(b.size)
        size = 0
        for (i in keys.indices) if (taken[i]) {
            val slot = d(keys[i]).inv()
            b[slot] = keys[i]
            c[slot] = values[i]
        }
    }
}
