/*
 * Each test builds the service through Robolectric's ServiceController in start(), which also
 * grants the app's permissions, pauses the shared PlaybackEngine and drains the main looper before
 * handing the controller back. The controller is kept in a field so that stop() can destroy the
 * service after every test. Tests then change the play state through PlaybackEngine or through
 * media-button intents, and check the outcome on the shadowed AudioManager and NotificationManager
 * or on the notification the service builds.
 */
package me.tortalor.capricciolib.audio

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent
import app.audio2.PlayState
import app.audio2.PlaybackEngine
import app.audio2.SessionPlayerImpl
import me.tortalor.capriccio.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

// The media service as Android starts it, on the app started with its permissions granted (the first run queues the
// bundled example track); the player, one object for the whole run, starts each test paused.
@RunWith(RobolectricTestRunner::class)
class AudioMediaLibraryServiceTest {
    /**
     * A getter, not a stored value, because Robolectric gives each test a fresh application. The
     * cast holds only while the manifest names MainApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * Runs the tasks already posted to the main looper, so the callbacks a call posts land before
     * the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Stays null until start() runs, so stop() does nothing in a test that never started the
     * service.
     */
    private var controller: ServiceController<AudioMediaLibraryService>? = null

    private fun start(): ServiceController<AudioMediaLibraryService> {
        // The one-second example track stays playing however slow the machine.
        System.setProperty("bass.stub.realtime", "false")
        // Permissions are granted before create(), so the service's onCreate sees them as granted.
        shadowOf(app).grantPermissions(*app.requiredPermissions.toTypedArray())
        // create() runs only onCreate. The service is neither started nor bound until a test sends
        // startCommand or calls onBind.
        val controller = Robolectric.buildService(AudioMediaLibraryService::class.java).create()
        this.controller = controller
        // The engine outlives each test, so pausing here makes every test start paused, whatever
        // the test before it left.
        PlaybackEngine.pause(true)
        idle()
        return controller
    }

    // The player outlives the test: the service lets go of its focus and receiver.
    @After
    fun stop() {
        // The safe call skips destroy when start() never ran.
        controller?.destroy()
    }

    private fun actions(notification: Notification) = notification.actions.map { it.title.toString() }

    private fun title(notification: Notification) = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    @Test
    fun startsItsSessionWithThePlayerNotification() {
        val service = start().get()
        val session = service.mediaSession!!
        assertNotNull(service.onBind(Intent("androidx.media2.session.MediaLibraryService")))
        val stopped = service.buildNotification(session).a as Notification
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("capriccio_notification_player")
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
        assertEquals("capriccio_notification_player", stopped.channelId)
        assertEquals("example.wav", title(stopped))
        assertEquals(listOf("Previous", "Play", "Next"), actions(stopped))
        PlaybackEngine.play(false)
        idle()
        // After play() and idle, the same builder flips the middle button from Play to Pause.
        assertEquals(listOf("Previous", "Pause", "Next"), actions(service.buildNotification(session).a as Notification))
    }

    @Test
    fun holdsAudioFocusAndTheNoisyReceiverWhilePlaying() {
        val service = start().get()
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        PlaybackEngine.play(false)
        idle()
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, audio.lastAudioFocusRequest.durationHint)
        assertTrue(service.receiverRegistered)
        // The request is kept while playing, so the assertion after pausing checks that this same
        // request was abandoned.
        val request = service.audioFocusRequest
        PlaybackEngine.pause(false)
        idle()
        assertEquals(request, audio.lastAbandonedAudioFocusRequest)
        assertFalse(service.receiverRegistered)
    }

    @Test
    fun mediaButtonsDriveThePlayer() {
        val controller = start()
        fun send(intent: Intent) {
            controller.withIntent(intent).startCommand(0, 1)
            // Blocks until an empty task on SessionPlayerImpl.executor runs, so the player work
            // the command queued ahead of it gets its turn before idle() and the assertion.
            SessionPlayerImpl.executor.submit {}.get()
            idle()
        }
        send(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)))
        assertEquals(PlayState.Playing, PlaybackEngine.playState)
        // The notification's pause button sends its media-button intent to the service.
        val notification = controller.get().buildNotification(controller.get().mediaSession!!).a as Notification
        // actions[1] is the middle button (Previous, Pause, Next). savedIntent is the intent its
        // PendingIntent wraps.
        send(shadowOf(notification.actions[1].actionIntent).savedIntent)
        assertEquals(PlayState.Paused, PlaybackEngine.playState)
        // PLAY_PAUSE toggles: from Paused it goes back to Playing.
        send(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)))
        assertEquals(PlayState.Playing, PlaybackEngine.playState)
    }

    @Test
    fun aConnectedBrowserSeesTheNotificationOfTheNowPlayingItem() {
        val service = start().get()
        service.onBind(Intent("android.media.browse.MediaBrowserService"))
        PlaybackEngine.skipToIndex(0, false, null)
        idle()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val deadline = System.currentTimeMillis() + 20000
        // Polls notification 1001 for up to 20 s without idling, since it can be posted off the
        // main looper.
        while (notifications.getNotification(1001) == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val posted = notifications.getNotification(1001)
        assertEquals("example.wav", title(posted))
        assertEquals("capriccio_notification_player", posted.channelId)

        // A change of play state redraws it: Pause while playing, Play once paused.
        for ((change, button) in listOf({ PlaybackEngine.play(false) } to "Pause", { PlaybackEngine.pause(false) } to "Play")) {
            change()
            val end = System.currentTimeMillis() + 20000
            // Each poll also idles the main looper so a posted redraw can run. It gives up after
            // 20 s and leaves the assertion to report.
            while (actions(notifications.getNotification(1001))[1] != button && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
            assertEquals(listOf("Previous", button, "Next"), actions(notifications.getNotification(1001)))
        }
    }
}
