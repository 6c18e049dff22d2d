// Stand-in for Compose foundation's ScrollScope (scrolls by a delta, answers the part consumed).
package gestures

fun interface AnimationScope {
    fun scrollBy(pixels: Float): Float
}
