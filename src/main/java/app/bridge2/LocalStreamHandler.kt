/*
 * Stores the local event channel's sink on the owning FileFlutterChannel while Flutter listens;
 * cancelling sets it back to null.
 */
package app.bridge2

import io.flutter.plugin.common.EventChannel

class LocalStreamHandler(val owner: FileFlutterChannel) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.localEventSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.localEventSink = null
    }
}
