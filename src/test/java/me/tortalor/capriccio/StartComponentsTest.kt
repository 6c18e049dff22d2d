package me.tortalor.capriccio

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.widget.TextView
import app.audio2.PlaybackEngine
import app.audio2.PlayState
import me.tortalor.capricciolib.audio.AudioWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The manifest's widget provider and noisy receiver, on the app as MainActivity starts it (the first run queues
// the bundled example track).
@RunWith(RobolectricTestRunner::class)
class StartComponentsTest {

    private fun startApp(): MainApplication {
        // The one-second example track stays playing however slow the machine.
        System.setProperty("bass.stub.realtime", "false")
        val app = RuntimeEnvironment.getApplication() as MainApplication
        shadowOf(app).grantPermissions(*app.requiredPermissions.toTypedArray())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        return app
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun widgetShowsThePlayingTrack() {
        val app = startApp()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(AudioWidgetProvider::class.java, R.layout.audio_widget)
        assertEquals("example.wav", widgets.getViewFor(id).findViewById<TextView>(R.id.titleName)!!.text.toString())
    }

    @Test
    fun becomingNoisyPausesPlayback() {
        val app = startApp()
        PlaybackEngine.play(false)
        idle()
        assertEquals(PlayState.Playing, PlaybackEngine.playState)
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle()
        assertEquals(PlayState.Paused, PlaybackEngine.playState)
    }
}
