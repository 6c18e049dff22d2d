/*
 * Keeps the file channel's tagEventSink pointing at the Flutter listener's sink while the tag
 * stream is listened to, and sets it to null on cancel.
 */
package app.bridge2

import io.flutter.plugin.common.EventChannel

class TagStreamHandler(val owner: FileFlutterChannel) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.tagEventSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.tagEventSink = null
    }
}
