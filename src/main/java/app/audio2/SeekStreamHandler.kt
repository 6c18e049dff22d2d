package app.audio2

import io.flutter.plugin.common.EventChannel

class SeekStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.seekSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.seekSink = null
    }
}
