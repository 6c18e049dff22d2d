// Stand-in for androidx.collection's MutableObjectIntMap under its R8 name: c(key) finds a key's slot (-1 when absent), c[slot] is its value, f(value, key) sets it.
package t

/**
 * Probes linearly over a used-flag array, not androidx's metadata groups, and offers no removal.
 */
class w_2(initialCapacity: Int = 8) {
    private var keys: Array<Any?> = arrayOfNulls(capacityFor(initialCapacity))
    private var used = BooleanArray(keys.size)
    @JvmField var c: IntArray = IntArray(keys.size)
    private var size = 0

    fun c(key: Any?): Int {
        var slot = slotOf(key)
        while (used[slot]) {
            if (keys[slot] == key) return slot
            slot = (slot + 1) and (keys.size - 1)
        }
        return -1
    }

    fun f(value: Int, key: Any?) {
        val found = c(key)
        if (found >= 0) {
            c[found] = value
            return
        }
        if ((size + 1) * 4 > keys.size * 3) grow()
        insert(key, value)
    }

    private fun insert(key: Any?, value: Int) {
        var slot = slotOf(key)
        while (used[slot]) slot = (slot + 1) and (keys.size - 1)
        used[slot] = true
        keys[slot] = key
        c[slot] = value
        size++
    }

    private fun grow() {
        val oldKeys = keys
        val oldUsed = used
        val oldValues = c
        keys = arrayOfNulls(oldKeys.size * 2)
        used = BooleanArray(keys.size)
        c = IntArray(keys.size)
        size = 0
        for (i in oldKeys.indices) if (oldUsed[i]) insert(oldKeys[i], oldValues[i])
    }

    private fun slotOf(key: Any?): Int = (key.hashCode() * -0x61c88647 ushr 7) and (keys.size - 1)

    private companion object {
        fun capacityFor(n: Int): Int = Integer.highestOneBit(maxOf(8, n * 2 - 1)) * 2
    }
}
