package app.taskrunner

import app.events.EventSink

/** Reports a job's progress and its end as the job events of [jobId]. */
class JobListener(val jobId: Int) {
    // The job id, as the job-event runnable reads it.
    val target: Int
        get() = jobId

    fun onProgress(progress: Double, info: Map<String, Any?>) = EventSink.sendProgress(jobId, progress, info)

    fun onFinished(info: Map<String, Any?>) = EventSink.sendResult(jobId, info)
}
