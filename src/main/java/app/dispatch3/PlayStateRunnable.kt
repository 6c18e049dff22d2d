package app.dispatch3

import app.audio2.PlaybackEngine
import app.audio2.PlaybackState

/** Tells the player's listeners the new play state; [kind] is kept for the callers. */
class PlayStateRunnable(private val state: PlaybackState, private val kind: Int) : Runnable {
    override fun run() {
        for (listener in ArrayList(PlaybackEngine.callbacks.values)) listener.onState(state)
    }
}
