// Stand-in for Compose's Offset under its R8 name: x and y as floats packed in a Long (x in the high half); h subtracts.
package g0

class c_2(@JvmField val a: Long) {
    override fun equals(other: Any?): Boolean = other is c_2 && other.a == a

    override fun hashCode(): Int = a.hashCode()

    /**
     * Prints the raw floats; Compose rounds each to one decimal.
     */
    override fun toString(): String = "Offset(${x(a)}, ${y(a)})"

    companion object {
        @JvmStatic
        fun x(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

        @JvmStatic
        fun y(packed: Long): Float = Float.fromBits(packed.toInt())

        @JvmStatic
        fun pack(x: Float, y: Float): Long = (x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL)

        @JvmStatic
        fun h(a: Long, b: Long): Long = pack(x(a) - x(b), y(a) - y(b))
    }
}
