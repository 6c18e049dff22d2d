package app.bridge

import io.flutter.plugin.common.EventChannel

// A stream handler of the manager's state sink (the app's start state); MainActivity registers PermissionHandler.
class LibraryHandler(val owner: FlutterChannelManager) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.stateSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.stateSink = null
    }
}
