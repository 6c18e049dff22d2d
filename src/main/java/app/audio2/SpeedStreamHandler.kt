package app.audio2

import io.flutter.plugin.common.EventChannel

class SpeedStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.speedSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.speedSink = null
    }
}
