package app.audio2

import app.reply.ReplyHolder
import java.util.concurrent.Executor

/**
 * The session player's listener of the engine (registered under SessionPlayerImpl.logTag by the media service): when
 * the now-playing item or the play state changes, each callback registered on the session player (the media
 * session's) hears of it on its executor, so the session's notification shows the item and its play/pause button.
 */
class PlayerSessionCallback : PlayerListener {
    override fun onPlaybackInfoChanged() {
        val player = SessionPlayerImpl.instance
        val item = player.currentMediaItem
        for (holder in SessionPlayerImpl.snapshotItems(player)) {
            holder as ReplyHolder
            (holder.executor as Executor).execute(DispatchRunnable(2, holder, item))
        }
    }

    override fun onPlaybackStopped() {}

    override fun onPlaybackStarted() {}

    override fun onAbRepeatChanged(from: Double?, to: Double?) {}

    override fun onSleepTimerChanged(indexA: Int, indexB: Int, enabled: Boolean) {}

    override fun onSleepTimerEnded(enabled: Boolean) {}

    override fun onState(playbackState: PlaybackState) = onPlaybackInfoChanged()

    override fun onEnded() {}

    override fun onError(message: String) {}

    override fun onPositionChanged(flag: Boolean, seekMode: SeekMode, amount: Double, from: Double, to: Double) {}
}
