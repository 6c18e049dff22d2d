package app.bridge2

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

// The file channel's methods that fill the now-playing queue and edit the URL-streaming list, each named after
// the channel's handler function; the last of the file channel's handlers, so another method is not implemented.
class QueueCallHandler(private val owner: FileFlutterChannel) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        @Suppress("UNCHECKED_CAST")
        val args = call.arguments as? Map<String, Any?> ?: emptyMap()
        when (call.method) {
            "setPlaybackList" -> FileFlutterChannel.setPlaybackList(args, result)
            "appendItem" -> FileFlutterChannel.appendItem(args, result)
            "appendTrackItem" -> FileFlutterChannel.appendTrackItem(args, result)
            "appendIdentifierItem" -> FileFlutterChannel.appendIdentifierItem(args, result)
            "updateUrlStreamingConfig" -> owner.updateUrlStreamingConfig(args, result)
            "removeUrlStreamingItem" -> owner.removeUrlStreamingItem(args, result)
            "moveQueueItem" -> {
                FileFlutterChannel.moveQueueItem(args, result)
                // Like add and remove, a move tells the URL-streaming channel the list changed.
                owner.mainHandler.post(owner.dispatchRunnable)
            }
            "getListItemAt" -> FileFlutterChannel.getListItemAt(args, result)
            else -> result.notImplemented()
        }
    }
}
