/*
 * Checks small listener and task classes that pass calls on to the objects they are built with: a
 * video-size listener, two dialog click listeners and a billing task. Each one takes its target
 * together with a case number. A click or size change must reach that target, and the billing task
 * must answer each of its three cases with an empty JSON array.
 */
package app.dispatch3

import android.content.DialogInterface
import android.os.Looper
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import com.inmobi.media.L8_2
import com.inmobi.media.V6_2
import com.inmobi.media.wa
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InMobiGlueTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun listenersForwardWhatTheyGet() {
        val video = L8_2(context)
        VideoSizeListener(video, 0).onVideoSizeChanged(null, 640, 360)
        // Cases 0 and 1 of VideoSizeListener forward width and height to two different target
        // types, which are read back through videoWidth and videoHeight.
        assertEquals(640 to 360, video.videoWidth to video.videoHeight)
        val native = V6_2(context)
        VideoSizeListener(native, 1).onVideoSizeChanged(null, 320, 180)
        assertEquals(320 to 180, native.videoWidth to native.videoHeight)

        val grants = mutableListOf<Pair<String, Boolean>>()
        val callback = GeolocationPermissions.Callback { origin, allow, _ -> grants += origin to allow }
        GeolocationClickListener(callback, "https://ad.example", 0).onClick(null, DialogInterface.BUTTON_POSITIVE)
        GeolocationClickListener(callback, "https://ad.example", 1).onClick(null, DialogInterface.BUTTON_NEGATIVE)
        // Case 0 with the positive button grants the origin and case 1 with the negative button
        // denies it, and the grants are recorded in call order.
        assertEquals(listOf("https://ad.example" to true, "https://ad.example" to false), grants)

        val answers = mutableListOf<Boolean>()
        val receiver = JsResult.ResultReceiver { answers += it.result }
        JsResultClickListener(JsResult(receiver), 0).onClick(null, DialogInterface.BUTTON_POSITIVE)
        // Case 0 confirms the result, so the receiver gets true.
        assertEquals(listOf(true), answers)
        val cancelled = JsResult(receiver)
        JsResultClickListener(cancelled, 1).onClick(null, DialogInterface.BUTTON_NEGATIVE)
        // Case 1 cancels the result instead of confirming it, and the Robolectric shadow records
        // the cancel.
        assertTrue(shadowOf(cancelled).wasCancelled())
    }

    @Test
    fun billingQueryAnswersUnpaid() {
        val purchases = mutableListOf<String?>()
        val billing = wa(context)
        WaTask(1, { json: String? -> purchases += json }, billing).run()
        WaTask(2, { json: String? -> purchases += json }, billing).run()
        // Idling the main looper runs the work posted by the first two tasks; case 0 runs after
        // that, and three empty arrays are expected in all.
        shadowOf(Looper.getMainLooper()).idle()
        WaTask(0, { json: String? -> purchases += json }, billing).run()
        assertEquals(listOf("[]", "[]", "[]"), purchases)
    }
}
