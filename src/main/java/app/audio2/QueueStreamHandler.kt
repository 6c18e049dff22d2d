/*
 * Holds the owner's queueSink while Dart listens; SessionEventListener sends list and index
 * changes through it.
 */
package app.audio2

import io.flutter.plugin.common.EventChannel

class QueueStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.queueSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.queueSink = null
    }
}
