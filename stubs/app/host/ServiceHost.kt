// Stand-in for two R8-merged holders under one name (app.host.ServiceHost): Compose's DrawContext (its canvas and
// size) and media2's MediaNotificationHandler (the service it belongs to, told when a session is gone); plain.
package app.host

import android.graphics.Canvas

interface ServiceHost {
    val owner: Any?

    fun onSessionRemoved()

    fun transform(): Canvas

    fun size(): Long

    fun setSize(size: Long)
}
