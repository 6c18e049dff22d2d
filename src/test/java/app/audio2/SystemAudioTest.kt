package app.audio2

import android.media.AudioManager
import com.un4seen.bass.BASS
import me.tortalor.capriccio.BoundMediaService
import me.tortalor.capriccio.DartSide
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The system's audio: the media volume the audio channel turns up and down, and the audio focus the media service
// (created as the app's media browser binds it) holds while playing.
@RunWith(RobolectricTestRunner::class)
class SystemAudioTest {
    /**
     * Declared above the properties, so it runs before the service is connected below.
     */
    init {
        // The app's media browser outlives a test in this JVM (bound from that test's app): each start makes its own.
        PlaybackEngine.mediaSession = null
    }

    private val d = DartSide()
    private val service = BoundMediaService.connect(d.app)!!.get()
    private val audio = d.app.getSystemService(AudioManager::class.java)!!

    @After
    fun stop() {
        // Destroys the service after each test so the next test's app binds its own.
        BoundMediaService.destroy()
    }

    @Test
    fun turnsTheMediaVolumeUpAndDown() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
        // Each call moves the stream one step and answers volume/max. From 7, up gives 8/max and
        // down gives 7/max again.
        assertEquals(8 / max, d.call("audio", "increaseVolume"))
        assertEquals(7 / max, d.call("audio", "decreaseVolume"))
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        // At 0, lowering stays at 0.0 instead of going negative.
        assertEquals(0.0, d.call("audio", "decreaseVolume"))
    }

    @Test
    fun ducksPausesAndResumesWithTheAudioFocus() {
        d.play(listOf(d.wav("a.wav", 3000)))
        // The listener from the audio focus request the service registered on starting playback.
        val focus = shadowOf(audio).lastAudioFocusRequest.listener
        // Ducking leaves the mixer playing.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        d.idle()
        assertEquals(BASS.BASS_ACTIVE_PLAYING, BASS.BASS_ChannelIsActive(PlaybackEngine.mixerHandle))

        // Seeking to 1 s first makes the resume check compare against a position past the start.
        d.call("audio", "setPosition", mapOf("position" to 1.0))
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        d.await { BASS.BASS_ChannelIsActive(PlaybackEngine.mixerHandle) == BASS.BASS_ACTIVE_PAUSED }
        val paused = PlaybackEngine.getPosition()
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        d.idle()
        assertEquals(BASS.BASS_ACTIVE_PLAYING, BASS.BASS_ChannelIsActive(PlaybackEngine.mixerHandle))
        // Resuming continues from the paused position, within 0.1 s.
        assertEquals(paused, PlaybackEngine.getPosition(), 0.1)

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        d.idle()
        // A permanent loss leaves the player paused, and focusSuppressed is false afterwards.
        assertEquals(PlayState.Paused, PlaybackEngine.playState)
        assertEquals(false, service.focusSuppressed)
    }
}
