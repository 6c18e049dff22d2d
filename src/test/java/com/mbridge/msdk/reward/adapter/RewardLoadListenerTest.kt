/*
 * Checks how RewardLoadListener turns a load result into calls on the AdapterListener of a
 * RewardMVVideoAdapter. Each adapter() call builds a fresh adapter. Its listener writes into the
 * shared reports list and failure field: the campaign list for the callbacks that take a list, and
 * the unit id for the callback that takes a unit. Cases are told apart by what lands in reports,
 * so reports is cleared between cases. failure is never cleared, so each check reads whatever the
 * case just run left there.
 */
package com.mbridge.msdk.reward.adapter

import android.os.Looper
import com.mbridge.msdk.foundation.entity.CampaignEx
import com.mbridge.msdk.foundation.error.ErrorInfo
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardLoadListenerTest {
    private val reports = mutableListOf<Any?>()
    private var failure: ErrorInfo? = null

    private fun adapter() = RewardMVVideoAdapter("unit-1", "req-1").apply {
        setListener(object : RewardAdapterCallbacks.AdapterListener {
            override fun onLoadSuccess(campaigns: CopyOnWriteArrayList<*>, metrics: ReportMetrics?) { reports.add(campaigns) }
            override fun onLoadFailed(campaigns: CopyOnWriteArrayList<*>, error: ErrorInfo, metrics: ReportMetrics) { reports.add(campaigns); failure = error }
            override fun onLoadFailed(unitId: String, error: ErrorInfo, metrics: ReportMetrics) { reports += unitId; failure = error }
        })
    }

    /**
     * One CampaignEx in a new list. It gets a RewardTemplateMode only when a URL is given, so null
     * yields a campaign with no mode set.
     */
    private fun campaigns(templateUrl: String?) =
        CopyOnWriteArrayList(listOf(CampaignEx().apply { templateUrl?.let { rewardTemplateMode = CampaignEx.RewardTemplateMode(it) } }))

    @Test
    fun loadReportsSuccessAndFailureToTheAdapterListener() {
        val ready = campaigns(null)
        val adapter = adapter()
        // A campaign without a template mode counts as ready. onLoadSuccess marks the adapter
        // loaded and passes the very same list object on, as assertSame shows.
        RewardLoadListener(adapter, ready[0], false, ready, 0).onLoadSuccess("unit-1", "v.mp4", "tpl", ready)
        assertTrue(adapter.hasLoaded)
        assertSame(ready, reports.single())

        // Two campaigns not ready: the one load fails once.
        reports.clear()
        // Here the failure arrives without any looper idle before the asserts, so it is reported
        // on the calling thread.
        val needsTemplate = CopyOnWriteArrayList(campaigns("https://tpl.example/play?cmpt=1") + campaigns("https://tpl.example/play?cmpt=1"))
        RewardLoadListener(adapter(), needsTemplate[0], false, needsTemplate, 0).onLoadSuccess("unit-1", "v.mp4", "tpl", needsTemplate)
        assertSame(needsTemplate, reports.single())
        assertEquals(880015, failure!!.code)
        assertTrue(failure!!.message.startsWith("errorCode: 3503"))

        reports.clear()
        val failed = adapter()
        val error = ErrorInfo(880003, "no fill")
        // The caller's ErrorInfo reaches the listener as the same object. The asserts run after
        // the main looper has been idled.
        RewardLoadListener(failed, ready[0], false, ready, 0).onLoadFailed(ready, error)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!failed.hasLoaded)
        assertSame(ready, reports.single())
        assertSame(error, failure)
    }

    @Test
    fun failedTemplatePreloadReportsTheUnitUnlessIgnored() {
        // A template URL without cmpt=1 fails through the unit callback once the looper is idled.
        // Its his_reason extra names "tpl" and false.
        val campaigns = campaigns("https://tpl.example/play")
        RewardLoadListener(adapter(), campaigns[0], false, campaigns, 0).onLoadSuccess("unit-1", "v.mp4", "tpl", campaigns)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("unit-1", reports.single())
        assertEquals("preload template failed is tpl :false", failure!!.getExtra("his_reason"))

        reports.clear()
        // With rsIgnoreCheckRule set to [1], the same load reports nothing at all: neither success
        // nor failure.
        campaigns[0].rsIgnoreCheckRule = listOf(1)
        RewardLoadListener(adapter(), campaigns[0], false, campaigns, 0).onLoadSuccess("unit-1", "v.mp4", "tpl", campaigns)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reports.isEmpty())
    }
}
