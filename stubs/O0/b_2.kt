// Stand-in for Compose's shader brush painter under its R8 name: c the size state, a the brush (createShader for a packed size).
package O0

class b_2(@JvmField val a: Brush, @JvmField val c: O.m0_2) {
    fun interface Brush {
        fun createShader_uvyYCjk(size: Long): Any?
    }
}
