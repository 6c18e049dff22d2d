// Stand-in for Compose ui's Constraints, packed in a Long as four 16-bit fields (min/max width, min/max height; 0xFFFF is no maximum).
package androidx.compose.ui.unit

object Constraints {
    const val Infinity = Int.MAX_VALUE

    @JvmStatic
    fun pack(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        field(minWidth) or (field(maxWidth) shl 16) or (field(minHeight) shl 32) or (field(maxHeight) shl 48)

    @JvmStatic fun minWidth(constraints: Long): Int = read(constraints, 0)
    @JvmStatic fun maxWidth(constraints: Long): Int = read(constraints, 16)
    @JvmStatic fun minHeight(constraints: Long): Int = read(constraints, 32)
    @JvmStatic fun maxHeight(constraints: Long): Int = read(constraints, 48)

    private fun field(value: Int): Long = if (value == Infinity) 0xFFFFL else value.toLong() and 0xFFFFL

    private fun read(constraints: Long, shift: Int): Int =
        ((constraints ushr shift) and 0xFFFFL).toInt().let { if (it == 0xFFFF) Infinity else it }
}
