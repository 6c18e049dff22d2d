package app.dispatch3

import app.audio2.PlaybackEngine

/** Tells the player's listeners that the current file failed to play, with the error; [kind] is kept for the callers. */
class MessageTask(private val message: String, private val kind: Int) : Runnable {
    override fun run() {
        for (listener in ArrayList(PlaybackEngine.callbacks.values)) listener.onError(message)
    }
}
