/*
 * Runs ScarAdAdapter under Robolectric with an empty object implementing c_2, and records every
 * onAdFailedToLoad call from three ad handlers in events as strings. For each of the two formats,
 * the test checks the order and text of those failures, an untouched banner container and an empty
 * loadedAds.
 */
package app.ads

import adrequest.AdRequestInfo
import android.os.Looper
import android.widget.RelativeLayout
import com.unity3d.scar.adapter.common.c_2
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScarAdAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each handler below appends "<format> <errorCode> <errorMessage>" here. The loop clears it
     * for each adapter, so the list is compared exactly against one run.
     */
    private val events = mutableListOf<String>()

    private val rewarded = object : ScarRewardedAdHandler() {
        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) { events += "rewarded $errorCode $errorMessage" }
    }
    private val interstitial = object : ScarInterstitialAdHandler() {
        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) { events += "interstitial $errorCode $errorMessage" }
    }
    private val banner = object : ScarBannerAdHandler() {
        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) { events += "banner $errorCode $errorMessage" }
    }

    @Test
    fun loadsEachFormatAndReportsNoFillThroughItsHandler() {
        // Formats 0 and 1 are both expected to give the same three failures.
        for (format in 0..1) {
            events.clear()
            val adapter = ScarAdAdapter(object : c_2 {}, format)
            val request = AdRequestInfo("placement-$format", "query", "ca-app-pub-0/1", "", 0)
            val container = RelativeLayout(context)
            adapter.a(context, request, rewarded)
            adapter.b(context, request, interstitial)
            adapter.c(context, container, request, 320, 50, banner)
            // Runs whatever the adapter posted to the main looper, so the handlers' calls are in
            // events before the assertions read it.
            shadowOf(Looper.getMainLooper()).idle()
            // Each call reports error code 3 with "No fill." exactly once, in the order the calls
            // were made: rewarded, interstitial, banner.
            assertEquals(listOf("rewarded 3 No fill.", "interstitial 3 No fill.", "banner 3 No fill."), events)
            // After the failed banner load, nothing is added to the container and the adapter
            // holds no loaded ad.
            assertEquals(0, container.childCount)
            assertTrue(adapter.loadedAds.isEmpty())
        }
    }
}
