/*
 * Routes calls on the library channel to MusicPlugin. onMethodCall casts the owner, turns the
 * arguments into a map and matches the method name against a fixed table. Any other name gets
 * notImplemented. The browse and detail lookups run on the plugin instance, while the four queue
 * methods are called on MusicPlugin itself.
 */
package app.channel

import app.library.MusicPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

// The method-call dispatcher of the library channel (kind 5, owner MusicPlugin): each method is named after
// the plugin's handler function.
class DispatchHandler(private val owner: Any, private val kind: Int) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A wrong owner type fails here with a ClassCastException before any method name is looked
        // at.
        val plugin = owner as MusicPlugin
        @Suppress("UNCHECKED_CAST")
        val args = call.arguments as? Map<String, Any?> ?: emptyMap()
        when (call.method) {
            "getAlbumDetails" -> plugin.getAlbumDetails(args, result)
            "getAlbumSongs" -> plugin.getAlbumSongs(args, result)
            "getArtistSongs" -> plugin.getArtistSongs(args, result)
            "getGenreSongs" -> plugin.getGenreSongs(args, result)
            "getSongDetails" -> plugin.getSongDetails(args, result)
            "getAlbums" -> plugin.getAlbums(args, result)
            "getAlbumsByArtist" -> plugin.getAlbumsByArtist(args, result)
            "getAlbumsByGenre" -> plugin.getAlbumsByGenre(args, result)
            "getArtists" -> plugin.getArtists(args, result)
            "getGenres" -> plugin.getGenres(args, result)
            "getSongs" -> plugin.getSongs(args, result)
            "getSongsByArtist" -> plugin.getSongsByArtist(args, result)
            "getSongsByGenre" -> plugin.getSongsByGenre(args, result)
            "addSongsToQueue" -> MusicPlugin.addSongsToQueue(args, result)
            "playSongsNext" -> MusicPlugin.playSongsNext(args, result)
            "playSongsLast" -> MusicPlugin.playSongsLast(args, result)
            "playSongsAtIndex" -> MusicPlugin.playSongsAtIndex(args, result)
            else -> result.notImplemented()
        }
    }
}
