/*
 * Keeps the cue event channel's sink on the owning FileFlutterChannel while Flutter listens,
 * clearing it on cancel.
 */
package app.bridge2

import io.flutter.plugin.common.EventChannel

class CueStreamHandler(val owner: FileFlutterChannel) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.cueEventSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.cueEventSink = null
    }
}
