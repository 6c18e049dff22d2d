package app.bridge

import io.flutter.plugin.common.EventChannel

// The stream handler of the state channel: the app's start state ({type: stateChanged, state: permissions|finished}).
class PermissionHandler(val owner: FlutterChannelManager) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.stateSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.stateSink = null
    }
}
