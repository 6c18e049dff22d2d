/*
 * Hands the listener's events sink to the owner as fileErrorSink on listen, and clears that field
 * to null on cancel.
 */
package app.audio2

import io.flutter.plugin.common.EventChannel

class FileErrorStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.fileErrorSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.fileErrorSink = null
    }
}
