// Stand-in for Compose runtime's updateChangedFlags under its R8 name (O.d_2.Y).
package O

object d_2 {
    private const val LOW_BITS = 0b001_001_001_001_001_001_001_001_001_001
    private const val HIGH_BITS = LOW_BITS shl 1
    private const val CHANGED_MASK = (LOW_BITS or HIGH_BITS).inv()

    @JvmStatic
    fun Y(flags: Int): Int {
        val lowBits = flags and LOW_BITS
        val highBits = flags and HIGH_BITS
        return (flags and CHANGED_MASK) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
    }
}
