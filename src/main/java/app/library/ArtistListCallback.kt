/*
 * Builds one name and song-count map per artist, in the order LibraryManager sorts them, then
 * posts the list to the main handler so ListReplyTask answers the channel result.
 */
package app.library

import io.flutter.plugin.common.MethodChannel

internal class ArtistListCallback(
    private val plugin: MusicPlugin,
    private val result: MethodChannel.Result
) {
    fun run() {
        val results = ArrayList<Map<String, Any?>>()
        for (artist in LibraryManager.getArtistsSorted()) {
            results.add(mapOf(
                Pair("artistName", artist.name),
                Pair("numSongs", artist.numSongs)
            ))
        }
        plugin.mainHandler.post(ListReplyTask(result, results, 3))
    }
}
