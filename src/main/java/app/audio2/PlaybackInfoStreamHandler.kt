/*
 * Stores each new listener's events sink in the owner's playbackInfoSink, and sets the field to
 * null when the listener cancels.
 */
package app.audio2

import io.flutter.plugin.common.EventChannel

class PlaybackInfoStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.playbackInfoSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.playbackInfoSink = null
    }
}
