package me.tortalor.capriccio

import android.os.Looper
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import json.JsonCodec
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: Robolectric creates MainApplication and MainActivity from the manifest, and this driver plays the
 * Dart side. It reads the calls file named by -Dcalls, one call a line: `channel method [JSON arguments]`
 * (`listen` / `cancel` subscribe to an event channel, as Flutter's EventChannel does; `wait <ms>` lets time
 * pass; `#` starts a comment), sends each call on the activity's messenger and prints every reply and event.
 * Without -Dcalls it does nothing (a plain test run skips it).
 */
@RunWith(RobolectricTestRunner::class)
class StartDriver {

    @Test
    fun run() {
        val path = System.getProperty("calls")
        assumeTrue("no -Dcalls file", !path.isNullOrEmpty())
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // The user has granted the permissions the app asks for.
        shadowOf(app).grantPermissions(*app.requiredPermissions.toTypedArray())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = activity.flutterEngine.dartExecutor
        // The start's posted work and the service bind run before the first call.
        idle()

        for (raw in File(path).readLines()) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            // A limit of 3 keeps JSON arguments that contain spaces in one piece.
            val parts = line.split(Regex("\\s+"), 3)
            val channel = parts[0]
            val method = parts.getOrNull(1) ?: ""
            val args = parts.getOrNull(2)?.let { JsonCodec.decode(it) }
            when {
                // done never holds, so the looper runs for the whole time. A duration that is not
                // a number throws.
                channel == "wait" -> waitFor(method.toLong()) { false }
                method == "listen" -> {
                    val sink = Sink(channel)
                    if (!dart.listen(channel, args, sink)) print("noChannel $channel")
                }
                method == "cancel" -> if (!dart.cancel(channel, args)) print("noChannel $channel")
                else -> {
                    val reply = Reply(channel, method)
                    dart.invokeMethod(channel, method, args, reply)
                    // A call with no answer within 10 s prints noReply and the driver goes on to
                    // the next line.
                    if (!waitFor(REPLY_TIMEOUT_MS) { reply.done }) print("noReply $channel $method")
                }
            }
        }
        idle()
    }

    // Runs the main looper until done() holds or the time is up; true when done() held.
    private fun waitFor(millis: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (true) {
            // Runs before each check, so posted work is counted before done() is checked or the
            // time runs out.
            idle()
            if (done()) return true
            if (System.currentTimeMillis() >= end) return false
            Thread.sleep(10)
        }
    }

    // The main looper's work, then Android's part of the app's binds.
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // Every idle also brings the media service up or down as the app's binds stand.
        BoundMediaService.connect(RuntimeEnvironment.getApplication())
    }

    private class Reply(val channel: String, val method: String) : MethodChannel.Result {
        /**
         * Volatile because answers may arrive off the waiting thread.
         */
        @Volatile var done = false

        override fun success(result: Any?) = answer("reply $channel $method ${json(result)}")

        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) =
            answer("error $channel $method $errorCode ${json(errorMessage)} ${json(errorDetails)}")

        override fun notImplemented() = answer("notImplemented $channel $method")

        private fun answer(text: String) {
            // Only the first answer is printed; later ones are dropped.
            if (done) return
            done = true
            print(text)
        }
    }

    private class Sink(val channel: String) : EventChannel.EventSink {
        override fun success(event: Any?) = print("event $channel ${json(event)}")

        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) =
            print("eventError $channel $errorCode ${json(errorMessage)} ${json(errorDetails)}")

        override fun endOfStream() = print("endOfStream $channel")
    }

    companion object {
        const val REPLY_TIMEOUT_MS = 10_000L

        private val lock = Any()

        /**
         * Lines from several threads are printed whole, never interleaved.
         */
        fun print(text: String) = synchronized(lock) { println(text) }

        // Replies as JSON; raw bytes (artwork) as their size.
        fun json(value: Any?): String = JsonCodec.encode(plain(value), true)

        /**
         * Example: a 512-byte ByteArray prints as "<512 bytes>". Map keys become strings, and
         * nested lists and maps are converted too.
         */
        private fun plain(value: Any?): Any? = when (value) {
            is ByteArray -> "<${value.size} bytes>"
            is ByteBuffer -> "<${value.remaining()} bytes>"
            is Map<*, *> -> value.entries.associate { it.key.toString() to plain(it.value) }
            is List<*> -> value.map { plain(it) }
            else -> value
        }
    }
}
