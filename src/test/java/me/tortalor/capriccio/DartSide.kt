package me.tortalor.capriccio

import android.os.Looper
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The Dart side for channel tests (in a Robolectric test): MainApplication from the manifest with its permissions
 * granted, MainActivity started, the feature channels registered; then calls go to a channel by name as Dart's would.
 */
class DartSide {
    /**
     * Collects every answer a call gets, with errors and notImplemented as strings, so a test
     * compares one list.
     */
    class Reply : MethodChannel.Result {
        val answers = ArrayList<Any?>()
        override fun success(result: Any?) { answers.add(result) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answers.add("error $errorCode $errorMessage") }
        override fun notImplemented() { answers.add("notImplemented") }
    }

    /**
     * Only successes and errors are recorded; the end of the stream leaves no trace.
     */
    class Events : EventChannel.EventSink {
        val events = ArrayList<Any?>()
        override fun success(event: Any?) { events.add(event) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { events.add("error $errorCode") }
        override fun endOfStream() {}
    }

    val app = RuntimeEnvironment.getApplication() as MainApplication
    val activity: MainActivity
    val dart get() = activity.flutterEngine.dartExecutor

    init {
        // Granted before the activity starts. Without the grant, the start waits for permissions
        // and registerChannels answers false.
        shadowOf(app).grantPermissions(*app.requiredPermissions.toTypedArray())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Feature channels answer only after this call.
        send("me.tortalor.capriccio/main", "registerChannels", null)
    }

    /** Runs what the main looper has queued, and what comes due within [millis]. */
    fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // Moves the clock on, running what falls due within that time.
        if (millis > 0) looper.idleFor(Duration.ofMillis(millis))
    }

    /** Sends a call and returns its Reply once the main looper is idle (coroutine replies may need [await]). */
    fun send(channel: String, method: String, args: Any? = emptyMap<String, Any>()): Reply {
        val reply = Reply()
        dart.invokeMethod(channel, method, args, reply)
        idle()
        return reply
    }

    /** Sends a call on `me.tortalor.capriccio/<channel>` and waits (up to [timeoutMs]) for its one answer. */
    fun call(channel: String, method: String, args: Any? = emptyMap<String, Any>(), timeoutMs: Long = 20000): Any? {
        val reply = send("me.tortalor.capriccio/$channel", method, args)
        await(timeoutMs) { reply.answers.isNotEmpty() }
        // Fails if the call was answered more than once.
        return reply.answers.single()
    }

    /** Listens to the event channel `me.tortalor.capriccio/<channel>`. */
    fun listen(channel: String): Events = Events().also { dart.listen("me.tortalor.capriccio/$channel", null, it) }

    /** Lets background work and the main looper run until [done] holds, or fails after [timeoutMs]. */
    fun await(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // done() is checked before the deadline, so a condition that already holds returns
            // even with a zero timeout.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            // Replies posted to the main looper from background work only arrive once it runs.
            idle()
        }
    }
}
