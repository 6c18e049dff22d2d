package app.bridge2

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

// The file channel's user-playlist methods, each named after the channel's handler function. Other methods go
// on to the queue handler.
class PlaylistCallHandler(private val owner: FileFlutterChannel) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        @Suppress("UNCHECKED_CAST")
        val args = call.arguments as? Map<String, Any?> ?: emptyMap()
        when (call.method) {
            "loadPlaylist" -> owner.loadPlaylist(args, result)
            "deletePlaylist" -> owner.deletePlaylist(args, result)
            "renamePlaylist" -> owner.renamePlaylist(args, result)
            "movePlaylist" -> owner.movePlaylist(args, result)
            "moveItemInPlaylist" -> owner.moveItemInPlaylist(args, result)
            "deletePlaylistItems" -> owner.deletePlaylistItems(args, result)
            "appendPlaylist" -> owner.appendPlaylist(args, result)
            "appendPlaylistItem" -> FileFlutterChannel.appendPlaylistItem(args, result)
            "appendPlaylistTracks" -> FileFlutterChannel.appendPlaylistTracks(args, result)
            else -> owner.queueHandler.onMethodCall(call, result)
        }
    }
}
