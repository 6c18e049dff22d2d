package app.bridge

import io.flutter.plugin.common.EventChannel
import me.tortalor.capriccio.MainApplication

// The stream handler of the event channel: links the app was opened with ({type: received, link}).
// A link that came while nobody listened is kept pending, and sent once Dart listens.
class FileEntryHandler(val owner: FlutterChannelManager) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.eventSink = events
        MainApplication.instance?.takeIf { it.initialized }?.handleDeepLink()
    }

    override fun onCancel(arguments: Any?) {
        owner.eventSink = null
    }
}
