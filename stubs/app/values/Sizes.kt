// Stand-in for Compose ui's Size(width, height) factory (app.values.Sizes): both packed in a Long (width high).
package app.values

object Sizes {
    @JvmStatic
    fun of(width: Float, height: Float): Long = (width.toBits().toLong() shl 32) or (height.toBits().toLong() and 0xffffffffL)
}
