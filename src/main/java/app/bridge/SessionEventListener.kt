/*
 * Turns now-playing list callbacks into maps on the owner's queueSink; only t == 1 sends anything,
 * and nothing goes out while no one listens.
 */
package app.bridge

import app.audio2.MethodCallHandler
import app.audio2.PlaylistChangeType
import app.audio2.PlaylistListener
import app.audio2.PlaylistUpdateType

/** The audio channel's listener of the now-playing list: sends its changes on the playlist event channel. */
class SessionEventListener(@JvmField val target: Any, @JvmField val t: Int) : PlaylistListener {
    override fun onChangeType(playlistChangeType: PlaylistChangeType)
    {
        when (t) {
            1 -> (target as MethodCallHandler).queueSink?.success(
                mapOf("type" to "listChanged", "changeType" to playlistChangeType.label)
            )
        }
    }

    override fun onPlaylistUpdate(oldLength: Int, newLength: Int, playlistUpdateType: PlaylistUpdateType)
    {
        // The first argument goes out as currentIndex, because Playlist.notifyUpdate passes the
        // current index there.
        when (t) {
            1 -> (target as MethodCallHandler).queueSink?.success(
                mapOf("type" to "indexChanged", "currentIndex" to oldLength, "size" to newLength, "updateType" to playlistUpdateType.label)
            )
        }
    }
}
