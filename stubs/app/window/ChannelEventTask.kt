// Stand-in for an R8-merged int-switch Runnable of androidx.window and Firestore; kind 0 hands a layout to a window callback.
package app.window

class ChannelEventTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (first as WindowEntry).callback.accept(second)
            else -> throw UnsupportedOperationException("ChannelEventTask kind $kind")
        }
    }
}
