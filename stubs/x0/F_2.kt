// Stand-in for Compose's LayoutNodeDrawScope under its R8 name: a its CanvasDrawScope (c() the size).
package x0

class F_2(@JvmField val a: Canvas, private val layoutDirection: Int) : j0.c_2 {
    class Canvas(private val size: Long) {
        fun c(): Long = size
    }

    fun getLayoutDirection(): Int = layoutDirection
}
