/*
 * Checks that job events sent through EventSink reach a Flutter event channel named jobs as maps.
 * They arrive only once the main looper runs, and they stop after the listener cancels. The stream
 * handler is set before the Dart side listens, and nextId supplies the job id that ties progress
 * and result together.
 */
package app.events

import android.os.Looper
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JobEventsTest {
    @Test
    fun jobEventsReachTheListeningChannelOnTheMainThreadUntilItCancels() {
        val dart = DartExecutor()
        EventChannel(dart, "jobs").setStreamHandler(EventSink.Listener())
        val events = mutableListOf<Any?>()
        dart.listen("jobs", null, object : EventChannel.EventSink {
            override fun success(event: Any?) { events += event }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun endOfStream() {}
        })

        val jobId = EventSink.nextId()
        EventSink.sendProgress(jobId, 0.5, mapOf("name" to "a.wav"))
        EventSink.sendResult(jobId, mapOf("numItems" to 2))
        // Sends are posted to the main thread, so nothing arrives before the looper is idled.
        assertTrue(events.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // A progress event carries type, jobId, progress and info; a result becomes a finished
        // event that has no progress field.
        assertEquals(
            listOf(
                mapOf("type" to "progressChanged", "jobId" to jobId, "progress" to 0.5, "info" to mapOf("name" to "a.wav")),
                mapOf("type" to "finished", "jobId" to jobId, "info" to mapOf("numItems" to 2)),
            ),
            events,
        )

        dart.cancel("jobs", null)
        EventSink.sendResult(EventSink.nextId(), mapOf("numItems" to 0))
        shadowOf(Looper.getMainLooper()).idle()
        // After cancel, the later result is dropped and only the two earlier events remain.
        assertEquals(2, events.size)
    }
}
