/*
 * Dispatches the file channel's method calls by name, passing each call's arguments map and its
 * Result on. A name not matched here falls to the owner's playlist handler, then to its queue
 * handler, which answers notImplemented. Most branches answer synchronously through the owner or
 * the FileFlutterChannel companion, while favoritesQuery and favoriteDelete run on the IO
 * dispatcher and answer later.
 */
package app.bridge2

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// The method-call handler of the file channel: browsing, network storages, favourites, copy/move jobs, cue
// sheets and tags, each method named after the channel's handler function (favoritesQuery and favoriteDelete
// launch the coroutines of those names). Other methods go on to the playlist handler.
class FileCallHandler(private val owner: FileFlutterChannel) : MethodChannel.MethodCallHandler {

    /**
     * Returns as soon as a branch starts. The two GlobalScope branches reply from a background
     * thread once their coroutine finishes, so result must stay usable after this call.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Arguments that are null or not a map become an empty map, so every handler reads missing
        // keys as null rather than failing here.
        @Suppress("UNCHECKED_CAST")
        val args = call.arguments as? Map<String, Any?> ?: emptyMap()
        // Calls on owner go to the channel instance; calls on FileFlutterChannel go to its
        // companion, which needs no instance.
        when (call.method) {
            "parseCueFile" -> owner.parseCueFile(args, result)
            "moveFavorite" -> owner.moveFavorite(args, result)
            "listFiles" -> owner.listFiles(args, result)
            "listAllFiles" -> owner.listAllFiles(args, result)
            "addFavoriteItem" -> owner.addFavoriteItem(args, result)
            "checkFileExists" -> owner.checkFileExists(args, result)
            "addNetworkFile" -> owner.addNetworkFile(args, result)
            "removeNetworkStorage" -> owner.removeNetworkStorage(args, result)
            "copyNetworkFile" -> owner.copyNetworkFile(args, result)
            "scanNetworkFile" -> owner.scanNetworkFile(args, result)
            "exportFile" -> owner.exportFile(args, result)
            "loadTagCache" -> owner.loadTagCache(args, result)
            "openDocumentTree" -> owner.openDocumentTree(args, result)
            "resolveFileUrl" -> owner.resolveFileUrl(args, result)
            "loadConfig" -> FileFlutterChannel.loadConfig(args, result)
            "addFavorite" -> FileFlutterChannel.addFavorite(args, result)
            "startListJob" -> FileFlutterChannel.startListJob(args, result)
            "startMoveTask" -> FileFlutterChannel.startMoveTask(args, result)
            "startCopyTask" -> FileFlutterChannel.startCopyTask(args, result)
            "checkMobileNetworkRestriction" -> FileFlutterChannel.checkMobileNetworkRestriction(args, result)
            "cancelSourceTask" -> FileFlutterChannel.cancelSourceTask(args, result)
            "listReadySources" -> FileFlutterChannel.listReadySources(args, result)
            "cancelJob" -> FileFlutterChannel.cancelJob(args, result)
            "cancelTransfer" -> FileFlutterChannel.cancelTransfer(args, result)
            "cancelWork" -> FileFlutterChannel.cancelWork(args, result)
            "getStorageAccess" -> FileFlutterChannel.getStorageAccess(args, result)
            "addSource" -> FileFlutterChannel.addSource(args, result)
            "favoritesQuery" -> GlobalScope.launch(Dispatchers.IO, block = FavoritesQuery(owner, result, null) as suspend CoroutineScope.() -> Unit)
            "favoriteDelete" -> GlobalScope.launch(Dispatchers.IO) {
                // favoriteId and source may stay null, while identifier, path and fileId default
                // to an empty string when absent. A value of another type makes its cast throw
                // inside the coroutine, after onMethodCall has returned.
                FavoriteDeleteCoroutine(args["favoriteId"] as Int?, args["source"] as String?, args["identifier"] as String? ?: "",
                    args["path"] as String? ?: "", args["fileId"] as String? ?: "", owner, result)
            }
            else -> owner.playlistHandler.onMethodCall(call, result)
        }
    }
}
