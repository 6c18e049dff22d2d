package app.bridge2

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// The file channel's user-playlist methods, each named after the channel's handler function (playlistLookup, which
// creates a playlist, and playlistQueryJob, which lists them, run the code of those names). Other methods go on to
// the queue handler.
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
            "playlistLookup" -> GlobalScope.launch(Dispatchers.IO) { PlaylistLookup(args["name"] as String? ?: "", owner, result).run() }
            "playlistQueryJob" -> GlobalScope.launch(Dispatchers.IO) { playlistQueryJob(owner, result) }
            else -> owner.queueHandler.onMethodCall(call, result)
        }
    }
}
