package app.events

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.EventChannel
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

/**
 * Job events for the Dart side: a job (loading files into the queue, copying, scanning the library...) gets an id
 * from [nextId], reports `{type: "progressChanged", jobId, progress, info}` while it runs and
 * `{type: "finished", jobId, info}` when it ends. The events go, on the main thread, to every listener in [sinks]
 * (the stream handler of an event channel that carries job events, a [Listener], is there while the Dart side listens).
 */
object EventSink {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val sinks: MutableSet<Listener> = CopyOnWriteArraySet()

    // The same listeners, as the progress sender names them.
    @JvmStatic
    val downloadProgressSinks: MutableSet<Listener>
        get() = sinks

    private val lastId = AtomicInteger(0)

    @JvmStatic
    fun nextId(): Int = lastId.incrementAndGet()

    @JvmStatic
    fun sendProgress(jobId: Int, progress: Double?, info: Map<*, *>?) {
        val event = mapOf("type" to "progressChanged", "jobId" to jobId, "progress" to progress, "info" to info)
        handler.post { sinks.forEach { it.channel.sink?.success(event) } }
    }

    @JvmStatic
    fun sendResult(jobId: Int, info: Map<*, *>?) {
        val event = mapOf("type" to "finished", "jobId" to jobId, "info" to info)
        handler.post { sinks.forEach { it.channel.sink?.success(event) } }
    }

    // The same two events under the names their callers use.
    @JvmStatic
    fun progress(jobId: Int, progress: Double, info: Map<*, *>?) = sendProgress(jobId, progress, info)

    @JvmStatic
    fun postValue(jobId: Int, progress: Double?, info: Map<*, *>?) = sendProgress(jobId, progress, info)

    @JvmStatic
    fun dispatch(jobId: Any, progress: Double, info: Map<*, *>?) = sendProgress(jobId as Int, progress, info)

    @JvmStatic
    fun done(jobId: Int, info: Map<*, *>?) = sendResult(jobId, info)

    @JvmStatic
    fun post(jobId: Int, info: Map<*, *>?) = sendResult(jobId, info)

    @JvmStatic
    fun send(jobId: Int, info: Map<*, *>?) = sendResult(jobId, info)

    /**
     * A listener of the job events: the stream handler of an event channel that carries them. It is in [sinks]
     * while the Dart side listens, and its [channel]'s sink gets every job event.
     */
    class Listener : EventChannel.StreamHandler {
        class Channel {
            @Volatile
            @JvmField
            var sink: EventChannel.EventSink? = null

            // The same sink, as the progress sender reads it.
            val eventSink: EventChannel.EventSink?
                get() = sink
        }

        @JvmField
        val channel = Channel()

        // The channel, as the progress sender reads it.
        val handler: Channel
            get() = channel

        override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
            channel.sink = events
            sinks.add(this)
        }

        override fun onCancel(arguments: Any?) {
            sinks.remove(this)
            channel.sink = null
        }
    }
}
