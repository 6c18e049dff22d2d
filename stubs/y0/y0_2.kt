// Stand-in for Compose's PoolingContainerListener under its R8 name.
package y0

fun interface y0_2 {
    fun onRelease()
}
