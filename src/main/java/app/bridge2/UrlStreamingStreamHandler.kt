/*
 * Keeps the file channel's urlStreamingEventSink pointing at the Flutter listener's sink while the
 * URL-streaming stream is listened to, and sets it to null on cancel.
 */
package app.bridge2

import io.flutter.plugin.common.EventChannel

class UrlStreamingStreamHandler(val owner: FileFlutterChannel) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.urlStreamingEventSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.urlStreamingEventSink = null
    }
}
