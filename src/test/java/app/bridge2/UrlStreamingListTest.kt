package app.bridge2

import android.app.Application
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

// The URL-streaming list through the file channel: entries added and replaced, read by index, moved and removed,
// kept in its JSON file; each change is told on the urlstreaming event channel.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlStreamingListTest {
    private var answer: Any? = null
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { answer = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
        override fun notImplemented() {}
    }
    private val events = ArrayList<Any?>()

    private fun names(): List<Any?> = StorageRepository.loadStorageList().map { (it as Map<*, *>)["name"] }

    @Test
    fun entriesAreAddedReadMovedAndRemoved() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "urlstreaminglist_v4.json").apply { delete() }
        StorageRepository.browseKey = file.path
        val channel = FileFlutterChannel()
        channel.urlStreamingEventSink = object : EventChannel.EventSink {
            override fun success(event: Any?) { events.add(event) }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun endOfStream() {}
        }
        for (name in listOf("one", "two", "three")) {
            channel.updateUrlStreamingConfig(mapOf("config" to mapOf("name" to name, "path" to "http://localhost/$name")), result)
        }
        channel.updateUrlStreamingConfig(mapOf("index" to 1, "config" to mapOf("name" to "TWO", "path" to "http://localhost/2")), result)
        assertEquals(listOf("one", "TWO", "three"), names())
        FileFlutterChannel.getListItemAt(mapOf("index" to 2), result)
        assertEquals("http://localhost/three", (answer as Map<*, *>)["path"])

        FileFlutterChannel.moveQueueItem(mapOf("oldIndex" to 0, "newIndex" to 2), result)
        assertEquals(listOf("TWO", "three", "one"), names())
        channel.removeUrlStreamingItem(mapOf("index" to 1), result)
        assertEquals(listOf("TWO", "one"), names())
        assertEquals(5, events.count { it == mapOf("type" to "urlStreamingListChanged") })
    }
}
