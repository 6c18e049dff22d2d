package app.audio2

import io.flutter.plugin.common.EventChannel

class MetadataStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.metadataSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.metadataSink = null
    }
}
