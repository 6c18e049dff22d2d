/*
 * Gives the owner's playbackStateSink the events sink of the listener that subscribes, and empties
 * it to null on cancel.
 */
package app.audio2

import io.flutter.plugin.common.EventChannel

class PlaybackStateStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.playbackStateSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.playbackStateSink = null
    }
}
