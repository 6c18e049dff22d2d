package app.bridge

import app.audio2.PlaylistChangeType
import app.audio2.PlaylistListener
import app.audio2.PlaylistUpdateType
import me.tortalor.capriccio.MainApplication

/** MainApplication's listener of the now-playing list (kind 0): keeps the saved list and the saved index current. */
class PlaybackListener(@JvmField val target: Any, @JvmField val t: Int) : PlaylistListener {
    override fun onChangeType(playlistChangeType: PlaylistChangeType) {
        (target as MainApplication).saveNowPlayingList(false)
    }

    override fun onPlaylistUpdate(oldLength: Int, newLength: Int, playlistUpdateType: PlaylistUpdateType) {
        (target as MainApplication).savePlaybackPosition(false)
    }
}
