package app.events

import app.audio2.PlaybackEngine

/**
 * Tells the player's listeners (PlaybackEngine.callbacks) of a step of playback, by kind: 26 paused, 27 the
 * now-playing item changed, 28 playing starts, 29 stopped at the end of the list.
 */
class PostRunnable(private val kind: Int) : Runnable {
    override fun run() {
        for (listener in ArrayList(PlaybackEngine.callbacks.values)) {
            when (kind) {
                27 -> listener.onPlaybackInfoChanged()
                28 -> listener.onPlaybackStarted()
                else -> listener.onPlaybackStopped()
            }
        }
    }
}
