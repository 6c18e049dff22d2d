// Stand-in for androidx.collection's MutableScatterSet with its R8 field names: a the metadata (one byte a slot: under 0x80 full, 0x80 empty, 0xFF the end), b the elements, b() clears.
package androidx.collection

class MutableScatterSet(capacity: Int = 7) {
    private val capacity = Integer.highestOneBit(maxOf(7, capacity)) * 2 - 1
    @JvmField var a: LongArray = LongArray(((this.capacity + 1 + 7 + 7) and 7.inv()) / 8)
    @JvmField var b: Array<Any?> = arrayOfNulls(this.capacity)
    private var size = 0

    init {
        b()
    }

    fun add(element: Any?): Boolean {
        if (size == capacity) throw IllegalStateException("set is full")
        val hash = element.hashCode() * -0x61c88647
        var slot = (hash ushr 7) % capacity
        while (true) {
            val current = byteAt(slot)
            if (current == 0x80) break
            if (b[slot] == element) return false
            slot = (slot + 1) % capacity
        }
        setByte(slot, hash and 0x7f)
        b[slot] = element
        size++
        return true
    }

    fun b() {
        a.fill(-0x7f7f7f7f7f7f7f80L) // every byte 0x80: empty
        setByte(capacity, 0xff)
        b.fill(null)
        size = 0
    }

    private fun byteAt(slot: Int): Int = ((a[slot shr 3] ushr ((slot and 7) shl 3)) and 0xffL).toInt()

    private fun setByte(slot: Int, value: Int) {
        val shift = (slot and 7) shl 3
        a[slot shr 3] = (a[slot shr 3] and (0xffL shl shift).inv()) or (value.toLong() shl shift)
    }
}
