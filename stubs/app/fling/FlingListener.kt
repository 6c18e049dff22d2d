// Stand-in for Compose foundation's fling progress callback (app.fling.FlingListener): told the remaining velocity.
package app.fling

fun interface FlingListener {
    fun onProgress(remaining: Float)
}
