package app.bridge

import io.flutter.plugin.common.EventChannel

// The stream handler of the event channel: links the app was opened with ({type: received, link}).
class FileEntryHandler(val owner: FlutterChannelManager) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.eventSink = null
    }
}
