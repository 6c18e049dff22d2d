package app.bridge

import io.flutter.plugin.common.EventChannel

// A stream handler of the manager's event sink (links the app was opened with); MainActivity registers FileEntryHandler.
class FavoriteHandler(val owner: FlutterChannelManager) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.eventSink = null
    }
}
