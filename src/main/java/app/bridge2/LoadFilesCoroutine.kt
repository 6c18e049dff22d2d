/*
 * Builds one playlist from several file descriptions and hands the items and a start index to
 * addToTarget. Each description is expanded through collectFiles one at a time. The loop blocks on
 * a latch until each callback fires, so items keep the order of files, and a file whose expansion
 * throws is skipped. The item count is posted to loaderId even when loading fails.
 */
package app.bridge2

import app.audio2.MediaItem2
import app.events.EventSink
import app.bridge2.ExplorerUtils as CacheSource
import java.util.concurrent.CountDownLatch

suspend fun loadFiles(
    files: List<Map<String, Any>>,
    bookmarkedFilePath: String?,
    bookmarkedFileName: String?,
    autoPlay: Boolean,
    x: Map<String, Any?>?,
    loaderId: Int,
    includeGraphics: Boolean
) {
    var numItems = 0
    try {
        var index: Int? = null
        val items = mutableListOf<MediaItem2>()
        for (file in files) {
            try {
                val latch = CountDownLatch(1)
                CacheSource.collectFiles(loaderId,
                    file, true, includeGraphics) { results ->
                    if (results.isNotEmpty()) {
                        // index points at the first item of the file whose name equals
                        // bookmarkedFilePath.
                        val b = (file["name"] as String?) == bookmarkedFilePath
                        if (b) index = items.size
                        items.addAll(results.map { MediaItem2(it as Map<String, Any?>) })
                    }
                    latch.countDown()
                }
                latch.await()
            } catch (e: Exception) {
            }
        }
        // With no bookmarked path the index is cleared. A matching bookmarkedFileName then
        // overrides it, and the last match wins: names a, b, a searched for a give 2.
        if ((items.size > 0) && (bookmarkedFilePath == null)) index = null
        if (bookmarkedFileName!=null) {
            var i = 0
            for (itm in items) {
                if ((itm.metadata["name"] as String?)==bookmarkedFileName) index = i
                i++
            }
        }
        numItems = items.size
        CacheSource.addToTarget(
            autoPlay,
            x, items, index
        )
    } catch(ex: Exception) {
        ex.printStackTrace()
    }
    EventSink.post(loaderId, mapOf(Pair("numItems", numItems)))
}
