package app.bridge

import io.flutter.plugin.common.EventChannel

// The stream handler of the manager's position sink.
class AudioHandler(val owner: FlutterChannelManager) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.positionSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.positionSink = null
    }
}
