package app.audio2

import io.flutter.plugin.common.EventChannel

class PitchStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.pitchSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.pitchSink = null
    }
}
