/*
 * Reads all playlists from the repository and posts them to the main handler as the reply, one
 * ordered map per playlist holding its id, name, order, song count and type.
 */
package app.bridge2

import app.playlist.PlaylistRepository
import io.flutter.plugin.common.MethodChannel

fun playlistQueryJob(bridge: FileFlutterChannel, result: MethodChannel.Result) {
    val returnable = run {
        val pls = PlaylistRepository.getPlaylists()
        val aMap = ArrayList<Map<String, Any?>>()
        pls.map { pl ->
            val innerMap : LinkedHashMap<String, Any?> =
                linkedMapOf(
                    "playlistId" to pl.id,
                    "name" to pl.name,
                    "playlistOrder" to pl.playlistOrder,
                    "numSongs" to pl.numSongs
                )
            // The fixed type is set after the literal, so it comes last in the map's key order.
            innerMap["type"] = "capriccio"
            aMap.add(innerMap)
        }
        aMap
    }
    bridge.mainHandler.post(ResultReplier(result, returnable, 1))
}
