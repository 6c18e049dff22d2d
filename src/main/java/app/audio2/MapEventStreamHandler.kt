package app.audio2

import io.flutter.plugin.common.EventChannel

class MapEventStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.mapEventSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.mapEventSink = null
    }
}
