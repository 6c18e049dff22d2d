// Stand-in for Compose's IntSize under its R8 name: a is equals on two packed sizes.
package Q0

object i_2 {
    @JvmStatic
    fun a(size: Long, other: Long): Boolean = size == other
}
