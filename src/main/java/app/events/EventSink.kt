package app.events

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.EventChannel
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

/**
 * Job events for the Dart side: a job (loading files into the queue, copying, scanning the library...) gets an id
 * from [nextId], reports `{type: "progressChanged", jobId, progress, info}` while it runs and
 * `{type: "finished", jobId, info}` when it ends. The events go, on the main thread, to every sink in [sinks]
 * (the event channels that carry job events add theirs when the Dart side listens).
 */
object EventSink {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val sinks: MutableSet<EventChannel.EventSink> = CopyOnWriteArraySet()

    private val lastId = AtomicInteger(0)

    @JvmStatic
    fun nextId(): Int = lastId.incrementAndGet()

    @JvmStatic
    fun sendProgress(jobId: Int, progress: Double?, info: Map<*, *>?) {
        val event = mapOf("type" to "progressChanged", "jobId" to jobId, "progress" to progress, "info" to info)
        handler.post { sinks.forEach { it.success(event) } }
    }

    @JvmStatic
    fun sendResult(jobId: Int, info: Map<*, *>?) {
        val event = mapOf("type" to "finished", "jobId" to jobId, "info" to info)
        handler.post { sinks.forEach { it.success(event) } }
    }

    // The same two events under the names their callers use.
    @JvmStatic
    fun progress(jobId: Int, progress: Double, info: Map<*, *>?) = sendProgress(jobId, progress, info)

    @JvmStatic
    fun postValue(jobId: Int, progress: Double?, info: Map<*, *>?) = sendProgress(jobId, progress, info)

    @JvmStatic
    fun done(jobId: Int, info: Map<*, *>?) = sendResult(jobId, info)

    @JvmStatic
    fun post(jobId: Int, info: Map<*, *>?) = sendResult(jobId, info)

    @JvmStatic
    fun send(jobId: Int, info: Map<*, *>?) = sendResult(jobId, info)
}
