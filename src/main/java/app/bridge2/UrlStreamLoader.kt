/*
 * Turns a list of URL entries into streaming media items and hands them to addToTarget with the
 * position of the requested start entry. When no list is passed but startIndex is, the saved
 * storage entry at that position is loaded alone and becomes the start item. The count of built
 * items is always posted for requestId.
 */
package app.bridge2

import app.audio2.MediaItem2
import app.context.AppContextHolder
import app.events.EventSink
import app.bridge2.ExplorerUtils as CacheSource
import java.util.HashMap

suspend fun loadUrls(requestId: Int, startIndex: Int?, urls: List<Map<String, Any?>>?, x: Map<String, Any?>?,r: Boolean) {
    var numItems = 0
    try {
        val items = mutableListOf<MediaItem2>()
        var startIndex = startIndex
        var index: Int? = null

        var urls = urls
        if ((urls == null) && (startIndex != null)) {
            val entry = try {
                val storageList = StorageRepository.loadStorageList()
                storageList.getOrNull(startIndex) as Map<String, Any?>?
            } catch (e: Exception) { null }
            // startIndex becomes 0 because the list now holds only that entry. An out-of-range
            // position or a failed load leaves urls null, so no items are built.
            if (entry != null) {
                urls = listOf(entry)
                startIndex = 0
            }
        }

        urls?.forEachIndexed { i, it ->
            try {
                // This local x shadows the parameter only inside the loop; addToTarget below
                // receives the parameter.
                val x = HashMap<String, Any?>()
                x["source"] = "urlstreaming"
                x.put("isDirectory", false)
                x.put("isPlaylist", false)
                x.put("name", it["name"])
                x.put("path", it["path"])
                val item = AppContextHolder.createItem(x);
                val xx = HashMap<String, Any?>()
                xx["albumTitle"] = it["name"]
                item.metadata = item.metadata + ("tagInfo" to xx)
                // index counts positions in items, not in urls, because entries that throw are
                // skipped. For example, if entry 1 fails, startIndex 2 gives index 1.
                if ((startIndex != null) && (startIndex == i)) {
                    index = items.size
                }
                items += item
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // index is passed only when a start was requested or nothing was built. It stays null when
        // startIndex matched no built entry.
        CacheSource.addToTarget(r, x, items, if ((items.size <= 0) || (startIndex != null)) index else null)
        numItems = items.size
    }
    catch (ex: Exception) {
        ex.printStackTrace()
    }
    EventSink.post(requestId, mapOf("numItems" to numItems))
}
