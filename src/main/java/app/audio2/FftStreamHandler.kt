package app.audio2

import io.flutter.plugin.common.EventChannel

class FftStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.fftSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.fftSink = null
    }
}
