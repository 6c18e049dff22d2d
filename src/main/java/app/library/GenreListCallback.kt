/*
 * Builds one name and song-count map per genre in LibraryManager's sorted order and posts the list
 * through the main handler to ListReplyTask.
 */
package app.library

import io.flutter.plugin.common.MethodChannel

internal class GenreListCallback(
    private val plugin: MusicPlugin,
    private val result: MethodChannel.Result
) {
    fun run() {
        val results = ArrayList<Map<String, Any?>>()
        for (genre in LibraryManager.getGenresSorted()) {
            results.add(mapOf(
                Pair("genreName", genre.name),
                Pair("numSongs", genre.numSongs)
            ))
        }
        plugin.mainHandler.post(ListReplyTask(result, results, 6))
    }
}
