/*
 * Runnable that pushes a string to every registered client's channel manager. With t of 0 it sends
 * the string as a received link on eventSink; any other t sends it as a state change on stateSink.
 */
package app.bridge

import me.tortalor.capriccio.MainApplication

class PlayerStateNotifier(
    @JvmField val application: MainApplication, @JvmField val value: String?, @JvmField val t: Int
)
    : Runnable {
    override fun run()
    {
        when (t) {
            0 -> { // link
                for (client in application.callbacks) {
                    // value is non-null asserted, so it must be set whenever there is at least one
                    // client. Clients without an eventSink are skipped, and the pending link is
                    // cleared after each delivery.
                    val link: String = value!!
                    client.channelManager.eventSink?.success(
                        mapOf("type" to "received", "link" to link)
                    ) ?: continue
                    MainApplication.instance?.pendingLinkUri = null
                }
            }
            else -> {
                for (client in application.callbacks) {
                    val state: String = value!!
                    client.channelManager.stateSink?.success(
                        mapOf("type" to "stateChanged", "state" to state)
                    )
                }
            }
        }
    }
}
