package app.audio2

import io.flutter.plugin.common.EventChannel

class RepeatModeStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.repeatModeSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.repeatModeSink = null
    }
}
