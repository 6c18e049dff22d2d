package data

import app.events.EventSink
import jobs.CoroutineJob
import java.util.concurrent.ConcurrentHashMap

/** The file channel's running copy, move and list jobs, by job id (ids shared with the other job events). */
object JobRegistry {
    @JvmField
    val jobs: MutableMap<Int, CoroutineJob> = ConcurrentHashMap()

    @JvmStatic
    fun nextJobId(): Int = EventSink.nextId()
}
