// Stand-in for Compose's SnapshotStateObserver under its R8 name: f its scope maps, c whether notifications are being sent; a() drains the pending changes into the maps.
package Y

import androidx.compose.runtime.collection.MutableVector

class w_2 {
    @JvmField val f = MutableVector()
    @JvmField var c: Boolean = false
    private val pending = ArrayDeque<Pair<v_2, Any?>>()

    /** A state change that invalidates a scope of a map, sent on the next drain. */
    fun post(map: v_2, scope: Any?) {
        synchronized(pending) { pending.addLast(map to scope) }
    }

    companion object {
        /** drainChanges: moves the pending changes into their maps; true when any was moved. */
        @JvmStatic
        fun a(observer: w_2): Boolean {
            var moved = false
            while (true) {
                val next = synchronized(observer.pending) { observer.pending.removeFirstOrNull() } ?: break
                next.first.g.add(next.second)
                moved = true
            }
            return moved
        }
    }
}
