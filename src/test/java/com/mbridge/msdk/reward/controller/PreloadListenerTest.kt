/*
 * Checks the controller-side preload listeners. CachePreloadListener wraps a
 * PreloadRequestCallback over a PreloadRequest, and LoadPreloadListener wraps a
 * LoadRequestCallback over a LoadRequest. Both report through the VideoLoadListener given to a
 * RewardVideoController. The test's listener records successes as "placementId/unitId" strings and
 * failures as ErrorInfo objects. The asserts read those two lists together with the controller's
 * cachedCampaigns.
 */
package com.mbridge.msdk.reward.controller

import com.mbridge.msdk.foundation.entity.CampaignEx
import com.mbridge.msdk.foundation.error.ErrorInfo
import com.mbridge.msdk.foundation.same.report.metrics.MetricsReport
import com.mbridge.msdk.reward.adapter.RewardMVVideoAdapter
import com.mbridge.msdk.videocommon.download.VideoInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreloadListenerTest {
    private val loaded = mutableListOf<String>()
    private val failures = mutableListOf<ErrorInfo>()
    private val listener = object : VideoLoadListener {
        override fun onVideoLoadSuccess(placementId: String, unitId: String, metrics: MetricsReport?) { loaded += "$placementId/$unitId" }
        override fun onVideoLoadFail(error: ErrorInfo, metrics: MetricsReport) { failures += error }
    }

    private fun campaigns(templateUrl: String?) =
        CopyOnWriteArrayList(listOf(CampaignEx().apply { templateUrl?.let { rewardTemplateMode = CampaignEx.RewardTemplateMode(it) } }))

    /**
     * The controller is returned as well, so cachedCampaigns can be checked after the callback.
     * campaigns[0] becomes the request's campaign, and the whole list goes to the callback.
     */
    private fun cacheListener(campaigns: CopyOnWriteArrayList<CampaignEx>): Pair<RewardVideoController, CachePreloadListener> {
        val controller = RewardVideoController(listener)
        val request = PreloadRequest(controller, RewardMVVideoAdapter("unit-1", "req-1"), campaigns[0], 0)
        return controller to CachePreloadListener(PreloadRequestCallback(request, campaigns, "req-1"))
    }

    @Test
    fun preloadReportsSuccessAndFailureToTheControllerListener() {
        val ready = campaigns(null)
        val (controller, cache) = cacheListener(ready)
        // The recorded string is "placement-1/req-1", so the value arriving in the unitId slot is
        // the request id. The controller caches the very same list.
        cache.onPreloadSuccess("unit-1", "placement-1", "req-1", "wifi", "ok", VideoInfo())
        assertEquals(listOf("placement-1/req-1"), loaded)
        assertSame(ready, controller.cachedCampaigns)

        val (_, notReady) = cacheListener(campaigns("https://tpl.example/play"))
        // A campaign with a template mode is not ready, so this preload success is reported as a
        // failure instead of a load.
        notReady.onPreloadSuccess("unit-1", "placement-1", "req-1", "wifi", "ok", VideoInfo())
        assertEquals(880015, failures.single().code)
        assertEquals("errorCode: 3504 errorMessage: tpl temp preload success but isReady false", failures.single().message)

        failures.clear()
        val loadController = RewardVideoController(listener)
        // The LoadRequest gets the ready list, 0 and 1, passed as they stand.
        val load = LoadPreloadListener(LoadRequestCallback(LoadRequest(loadController, RewardMVVideoAdapter("unit-1", "req-2"), ready, 0, 1), "req-2"))
        val error = ErrorInfo(880003, "no fill")
        // The same ErrorInfo is passed on with its message rewritten in place, and the load
        // controller caches nothing.
        load.onPreloadFail("unit-1", "placement-1", "req-2", VideoInfo(), error)
        assertSame(error, failures.single())
        assertEquals("errorCode: 3303 errorMessage: tpl temp preload failed", error.message)
        assertNull(loadController.cachedCampaigns)
    }
}
