package app.window

import android.app.Activity
import empty.EmptyValue
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import outcome.Outcome

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WindowAttachTrackerTest {
    @Test
    fun reportsLayoutsToEachCallbackOfAnActivity() {
        val host = WindowHost()
        val tracker = WindowAttachTracker(host)
        // Runs callbacks inline, so results can be checked right after attach.
        val direct = Executor { it.run() }
        val fromApp = ArrayList<Any?>()
        // An Application context has no window, so it gets an empty outcome at once.
        tracker.attach(RuntimeEnvironment.getApplication(), direct) { fromApp.add(it) }
        assertEquals(listOf(Outcome(EmptyValue)), fromApp)

        // The window has no token until its decor view is attached
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        val first = ArrayList<Any?>()
        val firstCallback = consumer.ResultConsumer { first.add(it) }
        tracker.attach(activity, direct, firstCallback)
        assertEquals(emptyList<Any?>(), first)
        controller.start().resume().visible()
        // The first layout is delivered once the activity is resumed and visible.
        assertEquals(listOf(Outcome(EmptyValue)), first)

        // A later callback for the same activity gets its last layout at once
        val second = ArrayList<Any?>()
        tracker.attach(activity, direct) { second.add(it) }
        // The later callback gets the stored layout at once, here Outcome(emptyList()).
        assertEquals(listOf(Outcome(emptyList())), second)
        tracker.detach(firstCallback)
        // Detaching one callback leaves one entry tracked.
        assertEquals(1, tracker.entries.size)
    }
}
