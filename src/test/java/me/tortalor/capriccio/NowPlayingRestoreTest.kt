package me.tortalor.capriccio

import app.audio2.PlaybackEngine
import app.audio2.wav
import json.JsonCodec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The now-playing list and place a run saved (MainApplication.saveNowPlayingList/savePlaybackPosition) come back
// when the app starts again (initializeApp), ready to play from the saved position.
@RunWith(RobolectricTestRunner::class)
class NowPlayingRestoreTest {
    @Test
    fun restoresTheSavedListAndPosition() {
        val app = RuntimeEnvironment.getApplication()
        val files = listOf(app.wav("a.wav", 1000), app.wav("b.wav", 3000))
        // The file names must be the ones initializeApp reads, or nothing is restored.
        JsonCodec.write(files, "${app.filesDir}/Capriccio/nowplayinglist_v4.json")
        // Index 1 is b.wav (3000 ms); the position 1.25 is in seconds.
        JsonCodec.write(mapOf("index" to 1, "position" to 1.25), "${app.filesDir}/Capriccio/playbackposition.json")

        val d = DartSide()
        assertEquals(mapOf("currentIndex" to 1, "size" to 2), d.call("audio", "getQueueInfo"))
        // A duration of 3.0 s shows b.wav, the saved index, is loaded.
        d.await { PlaybackEngine.getTrackDuration() == 3.0 }
        assertEquals(1.25, PlaybackEngine.getPosition(), 0.01)
    }
}
