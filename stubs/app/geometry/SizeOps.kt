// Stand-in for Compose ui's geometry Size (app.geometry.SizeOps): width and height packed in a Long (width high).
package app.geometry

object SizeOps {
    @JvmStatic
    fun width(size: Long): Float = Float.fromBits((size ushr 32).toInt())

    @JvmStatic
    fun height(size: Long): Float = Float.fromBits(size.toInt())
}
