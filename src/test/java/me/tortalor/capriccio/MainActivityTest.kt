/*
 * Tests MainActivity's start-up through the platform channels it registers, using the manifest's
 * application and activity. Local Reply and Events classes record every method answer and stream
 * event as plain values, so assertions compare lists. The `call` extension invokes a method and
 * idles the main looper, which delivers replies posted there before it returns. The tests cover
 * channel registration and unknown methods, the permission flow, incoming links on the event
 * channel, and the file-picking and document-tree requests.
 */
package me.tortalor.capriccio

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.StorageVolumeBuilder

// The start through the channels MainActivity registers, with MainApplication and MainActivity from the manifest.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Each answer is appended in order, and errors become "error <code>". A method answered twice
     * shows as two entries rather than one.
     */
    private class Reply : MethodChannel.Result {
        val answers = ArrayList<Any?>()
        override fun success(result: Any?) { answers.add(result) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answers.add("error $errorCode") }
        override fun notImplemented() { answers.add("notImplemented") }
    }

    /**
     * Collects each event. Errors are recorded by code, and end-of-stream is ignored.
     */
    private class Events : EventChannel.EventSink {
        val events = ArrayList<Any?>()
        override fun success(event: Any?) { events.add(event) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { events.add("error $errorCode") }
        override fun endOfStream() {}
    }

    /**
     * Read on each access, so it always names the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * Tests that skip this start without the required permissions, which changes what
     * registerChannels answers.
     */
    private fun grant() = shadowOf(app).grantPermissions(*app.requiredPermissions.toTypedArray())

    /**
     * Creates, starts and resumes the activity. A null intent starts it as a plain launch.
     */
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * Replies posted to the main looper arrive before this returns. Replies from background work
     * may still be missing.
     */
    private fun DartExecutor.call(channel: String, method: String, args: Any? = null): Reply {
        val reply = Reply()
        invokeMethod(channel, method, args, reply)
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    @Test
    fun startsAndRegistersTheFeatureChannels() {
        grant()
        val activity = start()
        val dart = activity.flutterEngine.dartExecutor
        // The started activity is registered in the app's callbacks, and with permissions granted
        // the app reports ready.
        assertTrue(app.callbacks.contains(activity))
        assertTrue(app.isReady())
        // With permissions granted, registerChannels answers true; without them (next test) it
        // answers false.
        assertEquals(listOf(true), dart.call("me.tortalor.capriccio/main", "registerChannels").answers)
        assertTrue(activity.isInitialized)
        // Each feature channel has a handler, since an unknown method gets "notImplemented" rather
        // than no answer.
        for (channel in listOf("api", "audio", "file", "library")) {
            assertEquals(listOf("notImplemented"), dart.call("me.tortalor.capriccio/$channel", "noSuchMethod", emptyMap<String, Any>()).answers)
        }
        // getQueueInfo answers exactly once; its content is not checked here.
        assertEquals(1, dart.call("me.tortalor.capriccio/audio", "getQueueInfo", emptyMap<String, Any>()).answers.size)
        assertEquals(listOf("notImplemented"), dart.call("me.tortalor.capriccio/main", "noSuchMethod").answers)
        // Toggling from the default orientation requests landscape.
        assertEquals(listOf(true), dart.call("me.tortalor.capriccio/main", "toggleOrientation").answers)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
    }

    // Dart, listening after the start posted its state, is told to ask; a cancelled request is no grant.
    @Test
    fun waitsForPermissionsThenFinishes() {
        // No grant here, so the app starts waiting for permissions.
        val activity = start()
        val dart = activity.flutterEngine.dartExecutor
        val state = Events()
        dart.listen("me.tortalor.capriccio/state", null, state)
        assertEquals(listOf(false), dart.call("me.tortalor.capriccio/main", "registerChannels").answers)

        // The first request starts an activity for result. Cancelling it answers false and grants
        // nothing.
        val cancelled = dart.call("me.tortalor.capriccio/main", "requestPermissions")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(false), cancelled.answers)
        // The second request asks the platform for exactly the app's required permissions.
        val reply = dart.call("me.tortalor.capriccio/main", "requestPermissions")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(app.requiredPermissions, request.requestedPermissions.toList())
        // Permissions are granted before the result is delivered, so any check made while handling
        // the result sees them.
        grant()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), reply.answers)
        // The state listener, attached before registerChannels, sees "permissions" and then
        // "finished", each exactly once.
        assertEquals(listOf("permissions", "finished").map { mapOf("type" to "stateChanged", "state" to it) }, state.events)
    }

    // The link the app was started with waits for Dart to listen, and comes once.
    @Test
    fun keepsTheStartingLinkUntilDartListens() {
        grant()
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://main.example/link/abc")))
        val events = Events()
        activity.flutterEngine.dartExecutor.listen("me.tortalor.capriccio/event", null, events)
        shadowOf(Looper.getMainLooper()).idle()
        // Listening a second time must not replay the link, so exactly one event is expected.
        activity.flutterEngine.dartExecutor.listen("me.tortalor.capriccio/event", null, events)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(mapOf("type" to "received", "link" to "abc")), events.events)
    }

    @Test
    fun handsADeepLinkToTheEventChannel() {
        grant()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val events = Events()
        controller.get().flutterEngine.dartExecutor.listen("me.tortalor.capriccio/event", null, events)
        // "/about" yields no event. The other two arrive as "effects/42" and "share/7", the path
        // after "link.example/" and after "/link/" respectively.
        for (link in listOf("https://main.example/about", "cplink://link.example/effects/42", "https://main.example/link/share/7")) {
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Coming back from the launcher sends no link again.
        controller.newIntent(Intent(Intent.ACTION_MAIN))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("effects/42", "share/7").map { mapOf("type" to "received", "link" to it) }, events.events)
    }

    @Test
    fun answersPickedFilesAndTheDocumentTree() {
        grant()
        val activity = start()
        val dart = activity.flutterEngine.dartExecutor
        dart.call("me.tortalor.capriccio/main", "registerChannels")

        // pickFiles opens the document picker with request code 66523948.
        val picked = dart.call("me.tortalor.capriccio/audio", "pickFiles", emptyMap<String, Any>())
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(66523948, pick.requestCode)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // One picked URI is answered as a list holding that URI's string.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/song.wav")))
        assertEquals(listOf(listOf("content://docs/song.wav")), picked.answers)

        val storage = app.getSystemService(StorageManager::class.java)
        // A mounted primary volume is added before openDocumentTree is called.
        shadowOf(storage).addStorageVolume(StorageVolumeBuilder("primary", app.filesDir, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build())
        val tree = dart.call("me.tortalor.capriccio/file", "openDocumentTree", emptyMap<String, Any>())
        val open = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, open.intent.action)
        // Cancelling the tree picker answers null.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(null), tree.answers)
    }
}
