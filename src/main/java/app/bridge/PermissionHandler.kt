package app.bridge

import io.flutter.plugin.common.EventChannel
import me.tortalor.capriccio.MainApplication

// The stream handler of the state channel: the app's start state ({type: stateChanged, state: permissions|finished}).
// The start posts its state before Dart can listen, so a listener is told the state the app is in.
class PermissionHandler(val owner: FlutterChannelManager) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.stateSink = events
        val app = MainApplication.instance ?: return
        if (!app.initializing) events?.success(mapOf("type" to "stateChanged", "state" to if (app.initialized) "finished" else "permissions"))
    }

    override fun onCancel(arguments: Any?) {
        owner.stateSink = null
    }
}
