/*
 * Points the owner's abRepeatSink at the sink of the stream's current listener, and sets it back
 * to null on cancel.
 */
package app.audio2

import io.flutter.plugin.common.EventChannel

class AbRepeatStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.abRepeatSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.abRepeatSink = null
    }
}
