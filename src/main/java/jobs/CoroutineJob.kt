package jobs

import app.bridge2.ExplorerUtils
import app.taskrunner.JobListener
import data.JobRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A file job of the file channel, run on the IO dispatcher: [kind] 0 copies, 2 moves the listed files and folders
 * into the destination folder; 1 collects the audio files below the listed files and folders. Its listeners get
 * the progress ({name}, per item) and the end ({list} of collected files, or {numSucceeded, errors}).
 */
class CoroutineJob(val kind: Int) {
    val listeners: MutableList<JobListener> = CopyOnWriteArrayList()
    private var items: List<Map<String, Any?>> = ArrayList()
    private var destination: Map<String, Any?>? = null

    @Volatile
    var cancelled = false
        private set
    private var job: Job? = null

    fun setItems(items: List<Map<String, Any?>>) {
        this.items = items
    }

    /** The files of [items] (file infos) are copied or moved from the folder [source] to the folder [dest]. */
    fun setTransfer(source: Map<String, Any?>, dest: Map<String, Any?>, items: List<Map<String, Any?>>) {
        this.items = items
        destination = dest
    }

    fun start() {
        job = GlobalScope.launch(Dispatchers.IO) {
            val result = try {
                if (kind == 1) collect() else transfer()
            } catch (e: Exception) {
                mapOf("error" to (e.message ?: "unknown"))
            }
            for (listener in listeners) {
                JobRegistry.jobs.remove(listener.jobId)
                listener.onFinished(if (cancelled) result + ("error" to "cancelled") else result)
            }
        }
    }

    fun cancel() {
        cancelled = true
        job?.cancel()
    }

    private fun progress(done: Int, fraction: Double, name: String) {
        val progress = if (items.isEmpty()) 1.0 else (done + fraction.coerceIn(0.0, 1.0)) / items.size
        for (listener in listeners) listener.onProgress(progress, mapOf("name" to name))
    }

    private fun collect(): Map<String, Any?> {
        val collected = ArrayList<Any?>()
        val jobId = listeners.firstOrNull()?.jobId ?: 0
        for ((index, item) in items.withIndex()) {
            if (cancelled) break
            progress(index, 0.0, item["name"] as String? ?: "")
            ExplorerUtils.collectFiles(jobId, item, true, true) { collected.addAll(it) }
        }
        return mapOf("list" to collected)
    }

    private fun transfer(): Map<String, Any?> {
        val target = ExplorerUtils.createSource(destination ?: return mapOf("error" to "unknown"))
            ?: return mapOf("error" to "unknown")
        val errors = ArrayList<Map<String, Any?>>()
        var succeeded = 0
        for ((index, item) in items.withIndex()) {
            if (cancelled) break
            val source = ExplorerUtils.createSource(item) ?: continue
            progress(index, 0.0, source.name)
            val onProgress: (Long, Long) -> Any? = { done, total ->
                if (total > 0) progress(index, done.toDouble() / total, source.name)
            }
            val error = if (kind == 2) ExplorerUtils.moveFile(source, target, onProgress)
            else ExplorerUtils.copyFile(source, target, onProgress)
            if (error.isNullOrEmpty()) succeeded++ else errors.add(mapOf("name" to source.name, "error" to error))
        }
        return mapOf("numSucceeded" to succeeded, "errors" to errors)
    }
}
