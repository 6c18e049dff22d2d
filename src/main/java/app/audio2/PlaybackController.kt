package app.audio2

import app.events.EventSink
import app.library.SongsSyncJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Playback started from outside the app's screens (the media session). */
class PlaybackController {
    /**
     * Plays the whole library in shuffled order, as a voice search with nothing to search for asks; the library
     * job replaces the now-playing list ([isAppend] adds to it) and starts at a random song.
     */
    fun shuffleLibrary(isAppend: Boolean) {
        PlaybackEngine.settings.shuffleType = ShuffleType.Reorder
        val job = SongsSyncJob(EventSink.nextId(), null, null, null, null, isAppend)
        GlobalScope.launch(Dispatchers.IO, block = job as suspend CoroutineScope.() -> Unit)
    }
}
