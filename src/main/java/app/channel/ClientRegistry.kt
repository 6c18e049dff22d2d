package app.channel

import app.bridge.FlutterChannelManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

// The method-call dispatcher of the bootstrap channel (kind 2, owner FlutterChannelManager), which MainActivity
// registers: each method is named after the manager's handler function.
class ClientRegistry(private val owner: Any, private val kind: Int) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val manager = owner as FlutterChannelManager
        val args = call.arguments as? Map<*, *>
        when (call.method) {
            "requestPermissions" -> manager.requestPermissions(args, result)
            "registerChannels" -> manager.registerChannels(args, result)
            "toggleOrientation" -> manager.toggleOrientation(args, result)
            "dispose" -> FlutterChannelManager.dispose(args, result)
            else -> result.notImplemented()
        }
    }
}
