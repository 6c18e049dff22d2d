/*
 * Stores the network event channel's sink on the owning FileFlutterChannel while Flutter listens;
 * cancelling sets it back to null.
 */
package app.bridge2

import io.flutter.plugin.common.EventChannel

class NetworkStreamHandler(val owner: FileFlutterChannel) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.networkEventSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.networkEventSink = null
    }
}
