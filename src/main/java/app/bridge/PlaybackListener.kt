package app.bridge

import app.audio2.PlaylistChangeType
import app.audio2.PlaylistListener
import app.audio2.PlaylistUpdateType
import me.tortalor.capriccio.MainApplication

/** The application's listener of the now-playing list: keeps the list and the playing position saved. */
class PlaybackListener(@JvmField val target: Any, @JvmField val t: Int) : PlaylistListener {
    override fun onChangeType(playlistChangeType: PlaylistChangeType)
    {
        when (t) {
            0 -> (target as MainApplication).saveNowPlayingList(false)
        }
    }

    override fun onPlaylistUpdate(oldLength: Int, newLength: Int, playlistUpdateType: PlaylistUpdateType)
    {
        when (t) {
            0 -> (target as MainApplication).savePlaybackPosition(false)
        }
    }
}
