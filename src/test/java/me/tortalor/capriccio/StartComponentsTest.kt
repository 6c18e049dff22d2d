package me.tortalor.capriccio

import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.widget.TextView
import app.audio2.PlaybackEngine
import app.audio2.PlayState
import app.audio2.play
import app.audio2.wav
import me.tortalor.capricciolib.audio.AudioWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever

// The manifest's widget provider and noisy receiver, and the media service, on the app as MainActivity starts it (the
// first run queues the bundled example track).
@RunWith(RobolectricTestRunner::class)
class StartComponentsTest {
    init {
        // The app's media browser outlives a test in this JVM (bound from that test's app): each start makes its own.
        PlaybackEngine.mediaSession = null
    }

    // The player outlives the test: the service lets go of its focus and receiver.
    @After
    fun stop() = BoundMediaService.destroy()

    private fun startApp(): MainApplication {
        // The one-second example track stays playing however slow the machine.
        System.setProperty("bass.stub.realtime", "false")
        val app = RuntimeEnvironment.getApplication() as MainApplication
        shadowOf(app).grantPermissions(*app.requiredPermissions.toTypedArray())
        // setup() runs create, start and resume, so the start queues the example track.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        return app
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The title and artist the notification shows, not the file's name.
    @Test
    fun widgetShowsThePlayingTrack() {
        System.setProperty("bass.stub.realtime", "false")
        val d = DartSide()
        val file = d.wav("p1.wav", 1000)
        // Metadata is keyed on the file's path, so it must be the path the app reads.
        ShadowMediaMetadataRetriever.addMetadata(file["path"] as String, MediaMetadataRetriever.METADATA_KEY_TITLE, "Low Tide")
        ShadowMediaMetadataRetriever.addMetadata(file["path"] as String, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Sela Rook")
        d.play(listOf(file))
        val widgets = shadowOf(AppWidgetManager.getInstance(d.app))
        val view = widgets.getViewFor(widgets.createWidget(AudioWidgetProvider::class.java, R.layout.audio_widget))
        // The artist is expected in R.id.titleAlbum.
        assertEquals(listOf("Low Tide", "Sela Rook"), listOf(R.id.titleName, R.id.titleAlbum).map { view.findViewById<TextView>(it)!!.text.toString() })
    }

    @Test
    fun becomingNoisyPausesPlayback() {
        val app = startApp()
        PlaybackEngine.play(false)
        idle()
        assertEquals(PlayState.Playing, PlaybackEngine.playState)
        // Delivered to the manifest's noisy receiver.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle()
        assertEquals(PlayState.Paused, PlaybackEngine.playState)
    }

    // The start alone brings the media service up: the app's media browser binds it, Android creates it, and the
    // browser connects, so the player notification follows the player.
    @Test
    fun theAppsMediaBrowserBringsUpTheMediaService() {
        System.setProperty("bass.stub.realtime", "false")
        val d = DartSide()
        // Fails here if DartSide's start did not bind the media service.
        val service = BoundMediaService.connect(d.app)!!
        val audio = d.app.getSystemService(AudioManager::class.java)!!
        // Starts at volume 1, so one increase gives 2, answered as 2 divided by the stream's
        // maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0)
        val file = d.wav("tide.wav", 1000)
        ShadowMediaMetadataRetriever.addMetadata(file["path"] as String, MediaMetadataRetriever.METADATA_KEY_TITLE, "Tidewater")
        // The player outlives a test: it starts playing here.
        PlaybackEngine.pause(true)
        d.play(listOf(file))
        // Playing takes full audio focus.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).lastAudioFocusRequest.durationHint)
        assertEquals(2.0 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), d.call("audio", "increaseVolume"))

        val notifications = shadowOf(d.app.getSystemService(NotificationManager::class.java))
        fun shown() = notifications.allNotifications.single().let { n ->
            listOf(n.channelId, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()) + n.actions.map { it.title.toString() }
        }
        val playing = listOf("capriccio_notification_player", "Tidewater", "Previous", "Pause", "Next")
        // shown() calls single(), so the list is checked for emptiness first.
        d.await { notifications.allNotifications.isNotEmpty() && shown() == playing }
        // Its Pause button sends the media-button intent to the service; the notification shows Play.
        service.withIntent(shadowOf(notifications.allNotifications.single().actions[1].actionIntent).savedIntent).startCommand(0, 1)
        // Index 3 is the second action, after the channel and the title.
        d.await { shown()[3] == "Play" }
        assertEquals(PlayState.Paused, PlaybackEngine.playState)
    }
}
