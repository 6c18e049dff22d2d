// Stand-in for Compose's outline-drawing node under its R8 name: q its shape.
package x

class p_2(@JvmField val q: Shape) {
    /** Compose's Shape: the outline of a size (packed in a Long) for a layout direction and density. */
    fun interface Shape {
        fun createOutline_Pq9zytI(size: Long, layoutDirection: Any?, density: Any?): Any?
    }
}
